/*
 * Opens lottery detail pages by goods id through ARouter and checks them against the server's
 * lottery data. Goods 1 is open to join, goods 5 is drawn and won by the user's code, and goods 6
 * is drawn and won by another code. Joining goes through a cost confirmation and then a success
 * dialog that must be closed before the next step. After a win, the test opens the address list,
 * returns its result to the detail page by hand, and compares the address sent to the server with
 * the one on screen.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A lottery opened as the lottery message notice opens it: joining it for codes, and once drawn,
 * won or not won by the user's codes, the winner giving an address.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryDetailActivityTest extends AppTestSupport {
    /**
     * The balance and lottery records the tests read on the server belong to this account.
     */
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        // The companion's show flag is set on before each test, before any detail page opens.
        LotteryDetailActivity.Companion.setShow(true);
    }

    /**
     * Navigates with the goods id extra, takes the started detail activity, and treats the page as
     * loaded once the prize name starts with its prize label.
     */
    private static LotteryDetailActivity open(int goodsId) throws Exception {
        ARouter.getInstance().build("/jump/luckyDrawDetail").withInt(LotteryDetailActivity.Companion.getGoodsId(), goodsId).navigation();
        LotteryDetailActivity screen = nextActivity(LotteryDetailActivity.class);
        idleUntil(() -> text(screen, R.id.tv_lottery_name).startsWith("奖品："));
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Presses the join row, checks that the confirmation names a cost of 10, confirms, then closes
     * the success dialog.
     */
    private static void join(LotteryDetailActivity screen) throws Exception {
        screen.findViewById(R.id.rl_get_prize).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定扣除10燃力参与抽奖吗？", ((TextView) confirm.findViewById(R.id.tv_cost)).getText().toString());
        confirm.findViewById(R.id.tv_join_confirm).performClick();
        closeJoinSuccess();
    }

    /**
     * Waits for a dialog that has the close button, since the success dialog appears only after
     * the join request returns, then closes it.
     */
    private static void closeJoinSuccess() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_cancle) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_cancle).performClick();
    }

    @Test
    public void joiningTwiceSpendsTheCostTwiceAndGivesTwoCodes() throws Exception {
        LotteryDetailActivity screen = open(1);
        assertEquals("奖品：运动水杯", text(screen, R.id.tv_lottery_name));
        // Two of 100 places are taken before the user joins, and each join adds one.
        assertEquals("2/100", text(screen, R.id.tv_participate));
        assertTrue(shown(screen, R.id.rl_get_prize));

        join(screen);
        idleUntil(() -> "3/100".equals(text(screen, R.id.tv_participate)));
        // After joining, the page shows the joined row.
        assertTrue(shown(screen, R.id.rl_not_get_prize));
        // once joined the page offers no second join: a second one goes to the presenter
        screen.getMPresenter().joinLottery(1);
        closeJoinSuccess();
        idleUntil(() -> "4/100".equals(text(screen, R.id.tv_participate)));
        // Two joins at 10 each leave 108.5, which is 20 below the 128.5 that
        // LuckyTreasureActivityTest reads for this account.
        assertEquals("108.5", server().state().account(USER).get("balance").getAsString());

        screen.findViewById(R.id.tv_my_lottery_code).performClick();
        LotteryCodeActivity codes = nextActivity(LotteryCodeActivity.class);
        RecyclerView list = codes.findViewById(R.id.rv_lottery_code);
        // The two codes continue on from the 2 earlier participants, giving 10000003 and 10000004.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("10000003", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("10000004", ((TextView) list.getChildAt(1)).getText().toString());
        // The size is taken first so that the new share is found at that index, whatever the list
        // held before.
        int shared = WXAPIFactory.sharedMessages.size();
        codes.findViewById(R.id.tv_lottery_invite_friend).performClick();
        idleUntil(() -> WXAPIFactory.sharedMessages.size() > shared);
        assertEquals("燃力抽大奖，帮我喊一声运气倍增", WXAPIFactory.sharedMessages.get(shared).title);
    }

    @Test
    public void aDrawnLotteryWonByTheUsersCodeTakesTheWinnersAddress() throws Exception {
        // Goods 5 is drawn with the winning code held by this user, so the won layout and a win
        // dialog are shown.
        LotteryDetailActivity screen = open(5);
        assertTrue(shown(screen, R.id.include_get_prize));
        assertEquals("中奖号码：10000001", text(screen, R.id.tv_get_prize_num_2));
        // Only the prefix of the deadline text is checked, so the rest of the date does not affect
        // the result.
        assertTrue(text(screen, R.id.tv_final_confirm_time).startsWith("*请于20"));
        // Confirms the win dialog before choosing an address.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_win).performClick();

        // backing out of the address list chooses nothing: the choice stays offered
        screen.findViewById(R.id.tv_choose_address).performClick();
        // Returns the started intent to the detail page with RESULT_CANCELED and no data.
        shadowOf(screen).receiveResult(nextActivity(AddressManageListActivity.class).getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(shown(screen, R.id.ll_choose_add));
        // The prize card stays hidden after the canceled result.
        assertTrue(!shown(screen, R.id.card_getprize_root));

        screen.findViewById(R.id.tv_choose_address).performClick();
        AddressManageListActivity addresses = nextActivity(AddressManageListActivity.class);
        RecyclerView rows = addresses.findViewById(R.id.rvAddrManageList);
        idleUntil(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.llMain).performClick();
        // Returns the address list's own result intent to the detail page with RESULT_OK after a
        // row has been picked.
        shadowOf(screen).receiveResult(addresses.getIntent(), Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("王小明", text(screen, R.id.tv_name));

        screen.findViewById(R.id.tv_get_prize_ok).performClick();
        // The confirm button hides once the address is accepted, and only then is the server
        // record read.
        idleUntil(() -> !shown(screen, R.id.tv_get_prize_ok));
        JsonObject address = server().state().lottery(5).getAsJsonObject("address");
        assertEquals("王小明", address.get("contactUser").getAsString());
        // The server's address must equal the full address text the page shows.
        assertEquals(text(screen, R.id.tv_address), address.get("address").getAsString());
    }

    @Test
    public void aDrawnLotteryWonByAnothersCodeShowsNotWonAndItsWinner() throws Exception {
        // Goods 6 is drawn with a code this user does not hold.
        LotteryDetailActivity screen = open(6);
        assertTrue(shown(screen, R.id.include_unJoin));
        assertEquals("很遗憾，本次没中奖", text(screen, R.id.tv_join_desc));
        assertEquals("走友A", text(screen, R.id.tv_get_prize_nickname));
        assertEquals("中奖号码：10000001", text(screen, R.id.tv_get_prize_num));
        // A dialog with a confirm button is shown for the not-won result as well.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok) != null);
    }
}
