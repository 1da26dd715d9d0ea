/*
 * Tests the home tab hosted as a root fragment of a bare SupportActivity against the test server's
 * seed account. host signs in, loads the tab, and waits until today's steps, the goods list and
 * the server's sign-in record are all in, so each test starts after the tab's first requests.
 * Tests that need other data change the account before calling host. load sets the tab field,
 * which text and goods read, so those helpers only work after load.
 */
package com.brirolio.bsb.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.activity.AnswerFightActivity;
import com.brirolio.bsb.ui.activity.GrowthTaskActivity;
import com.brirolio.bsb.ui.activity.LotteryActivity;
import com.brirolio.bsb.ui.activity.LuckyTreasureActivity;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;
import com.weapp.wj.ui.MainActivity;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The home tab, hosted as the main screen hosts it, signed in as the seed account. */
@RunWith(RobolectricTestRunner.class)
public class HomeIndexTest extends AppTestSupport {
    /**
     * Seed account key, used for sign-in and for every server-state lookup.
     */
    private static final String USER = "618957010309763072";

    /**
     * Set by load and read by the helpers; each test replaces it with a fresh fragment.
     */
    private HomeIndexFragment tab;

    /**
     * The tab's first requests land separately, so host waits for steps, goods and the sign-in
     * before any test clicks.
     */
    private HomeIndexFragment host() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        load();
        idleUntil(() -> "3600".equals(text(R.id.home_index_tv_today_steps)) && goods().getAdapter().getItemCount() > 1);
        // The day's sign-in has been recorded.
        idleUntil(() -> !account().get("lastSignDate").getAsString().isEmpty());
        return tab;
    }

    private void load() {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        tab = new HomeIndexFragment();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private RecyclerView goods() {
        return tab.getView().findViewById(R.id.home_index_recycler_newborn_zone);
    }

    /**
     * Wraps the checked exception from server(), so callers, including the idleUntil conditions,
     * need no try block.
     */
    private static JsonObject account() {
        try {
            return server().state().account(USER);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void showsTheServersStepsAndCollectsABubble() throws Exception {
        // The fifth bubble, the last shown, opens the other app's screen once collected.
        account().getAsJsonArray("bubbles").get(4).getAsJsonObject().addProperty("bubbleType", 85);
        account().addProperty("isNew", 2);
        host();
        // An account past its first days sees the top icons, each opening its screen.
        RecyclerView icons = tab.getView().findViewById(R.id.home_index_rv_top_icon);
        // Expected screens in the order the top icons are laid out.
        Class<?>[] screens = {LotteryActivity.class, LuckyTreasureActivity.class, AnswerFightActivity.class, GrowthTaskActivity.class};
        assertEquals(screens.length, icons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            icons.getChildAt(i).performClick();
            // getNextStartedActivity takes the recorded intent off the queue, so each pass checks
            // only its own tap.
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals("128.5", text(R.id.home_index_tv_coin_balance));
        assertEquals("8200", text(R.id.home_index_tv_total_steps));
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.home_index_ll_step_notice).getVisibility());
        // Header, two areas of 2 and 1 goods each with a title and a closing row, footer.
        assertEquals(1 + 4 + 3 + 1, goods().getAdapter().getItemCount());
        ViewGroup water = tab.getView().findViewById(R.id.home_index_water_view);
        assertEquals("seven bubbles on the server, at most five shown", 5, water.getChildCount());

        // Collecting the first bubble: steps go 3600 + 300 = 3900, the server's list goes 7 → 6
        // and the view 5 → 4.
        water.getChildAt(0).performClick();
        idleUntil(() -> "3900".equals(text(R.id.home_index_tv_today_steps)));
        assertEquals(3900, account().get("stepNum").getAsInt());
        assertEquals(6, account().getAsJsonArray("bubbles").size());
        assertEquals(4, water.getChildCount());
        // Then the last one shown: the collected bubble leaves the tab's list whatever its place,
        // and its handler goes on to open what the bubble's type names.
        water.getChildAt(3).performClick();
        idleUntil(() -> "4000".equals(text(R.id.home_index_tv_today_steps)));
        // Bubble type 85 opens the MainActivity imported from com.weapp.wj.ui, not this app's own.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Pulled down again with the first icon gone, the first icon shown opens its own screen.
        ReflectionHelpers.<JsonObject>getField(server().state(), "seed").getAsJsonArray("topIcons").remove(0);
        // Calls the presenter's load directly, as a pull-down would.
        tab.getMPresenter().loadHomeInfo();
        idleUntil(() -> icons.getChildCount() == 3);
        icons.getChildAt(0).performClick();
        // The new first icon opens the second screen, so the click follows the reloaded data and
        // not the old positions.
        assertEquals(screens[1].getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedOutTheTabStillShowsTheGoods() throws Exception {
        // No global id is saved, so the tab loads signed out.
        load();
        idleUntil(() -> goods().getAdapter().getItemCount() == 1 + 4 + 3 + 1);
    }

    @Test
    public void exchangesTodaysStepsForTheBalance() throws Exception {
        // stepNow sets the account's steps toward its grade; 47000 is 3000 short of the 50000
        // needed for grade 3.
        account().addProperty("stepNow", "47000");
        host();
        String signedBalance = account().get("balance").getAsString();
        // 128.5 + 5 = 133.5.
        assertEquals("128.5 and the sign-in reward of 5", "133.5", signedBalance);
        // 47000 / 50000 = 94 percent.
        assertEquals("47000 of 50000 steps to grade 3", 94, ((ProgressBar) tab.getView().findViewById(R.id.pb_home_grade)).getProgress());

        tab.getView().findViewById(R.id.home_index_iv_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // 3600 steps → 7.2, which is 500 steps per unit of balance.
        assertEquals("兑换3600步为7.2燃力", ((TextView) confirm.findViewById(R.id.tv_dialog_message)).getText().toString());
        confirm.findViewById(R.id.tv_step_confirm).performClick();

        // The balance goes 133.5 + 7.2 = 140.7 and today's steps go to 0, both on the server and
        // in the view.
        idleUntil(() -> account().get("stepNum").getAsInt() == 0 && "140.7".equals(text(R.id.home_index_tv_coin_balance)));
        assertEquals("140.7", account().get("balance").getAsString());
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("7.2", ((TextView) success.findViewById(R.id.tv_steps_ran)).getText().toString());
        // The 3600 steps lift the account's 47000 of 50000 to grade 3, told of once the dialog is closed.
        success.findViewById(R.id.tv_tryonesluck_cancle).performClick();
        // The grade alert only shows after the success dialog is closed, so the wait starts after
        // the cancel tap.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("行走先锋：抽奖夺宝机会更多", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
