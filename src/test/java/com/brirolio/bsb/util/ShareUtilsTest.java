/*
 * Checks shares sent to WeChat from the home tab and the pay success screen, over the test server
 * and the WXAPIFactory's sharedMessages list. hostHomeTab signs in and hosts the home tab under a
 * kept ActivityController, so tests can pause and resume it, then waits for the first loads and
 * the sign-in. nextShared waits for a message beyond the count at its call. Starting
 * WXEntryActivity through nextActivity plays WeChat's reply. The last test calls ShareUtils.share
 * directly with an unknown route and checks that nothing is sent.
 */
package com.brirolio.bsb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.activity.PaySuccessActivity;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shares from the home tab and the pay success screen: the server's card goes to WeChat, whose answer comes back. */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest extends AppTestSupport {
    private static final String USER = "618957010309763072";
    /**
     * Every expected card URL is this prefix, then the route code and the account's userId, 1001.
     */
    private static final String ROUTE = "https://share.example.com/route?code=";

    /**
     * Kept so the exchange test can pause and resume the host around the trip to WeChat.
     */
    private ActivityController<SupportActivity> host;
    private HomeIndexFragment tab;

    private JsonObject account() throws Exception {
        return server().state().account(USER);
    }

    private void hostHomeTab() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        host = Robolectric.buildActivity(SupportActivity.class).setup();
        tab = new HomeIndexFragment();
        host.get().loadMultipleRootFragment(android.R.id.content, 0, tab);
        // Today's steps are the signal that the home data has arrived.
        idleUntil(() -> "3600".equals(((TextView) tab.getView().findViewById(R.id.home_index_tv_today_steps)).getText().toString()));
        // The day's sign-in has been recorded.
        JsonObject account = account();
        idleUntil(() -> !account.get("lastSignDate").getAsString().isEmpty());
    }

    /** The next message shared to WeChat, once the app has the card and sends it. */
    private static WXMediaMessage nextShared() throws InterruptedException {
        // Counts before waiting, so earlier messages are skipped and get(before) is the first new
        // one.
        int before = WXAPIFactory.sharedMessages.size();
        idleUntil(() -> WXAPIFactory.sharedMessages.size() > before);
        return WXAPIFactory.sharedMessages.get(before);
    }

    private static String url(WXMediaMessage message) {
        // Every card in these tests is sent as a web page object, so the cast holds for them.
        return ((WXWebpageObject) message.mediaObject).webpageUrl;
    }

    @Test
    public void goSpringBubbleSharesTheServersCardAndTakesTapsAgain() throws Exception {
        JsonObject first = account().getAsJsonArray("bubbles").get(0).getAsJsonObject();
        // Bubble type 80 shares a card instead of being collected.
        first.addProperty("bubbleType", 80);
        hostHomeTab();
        ViewGroup water = tab.getView().findViewById(R.id.home_index_water_view);
        // The bubble is found by its tag, 0.
        View bubble = water.findViewWithTag(0);

        bubble.performClick();
        WXMediaMessage shared = nextShared();
        assertEquals(ROUTE + "OUTING_SHARING&userId=1001", url(shared));
        assertEquals("春光正好，一起去踏青吧", shared.title);
        // While the share is waiting for WeChat's reply, the bubble takes no taps, so it cannot
        // send a second share.
        assertFalse(bubble.isClickable());

        // WeChat answers that the message was sent.
        nextActivity(WXEntryActivity.class);
        assertTrue(bubble.isClickable());
        // The seed's seven bubbles are all still on the server.
        assertEquals("the bubble is not collected", 7, account().getAsJsonArray("bubbles").size());
    }

    @Test
    public void sharingAnExchangeEarnsTheShareAwardOnReturn() throws Exception {
        hostHomeTab();
        tab.getView().findViewById(R.id.home_index_iv_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_step_confirm).performClick();
        // Waits until the success dialog with its share button has replaced the confirm dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_join_share) != null);
        Dialog success = ShadowDialog.getLatestDialog();

        success.findViewById(R.id.tv_join_share).performClick();
        // Pausing plays the user leaving the app for WeChat.
        host.pause();
        assertEquals(ROUTE + "GETTING_RANDOM_REWARDS&userId=1001", url(nextShared()));
        // Two seconds away in WeChat, timed by the wall clock as the app times them.
        Thread.sleep(2000);
        nextActivity(WXEntryActivity.class);
        // Resuming after the reply and the two seconds away is what earns the award: the server's
        // bubbles go from 7 to 8.
        host.resume();

        JsonArray bubbles = account().getAsJsonArray("bubbles");
        idleUntil(() -> bubbles.size() == 8);
        assertEquals("分享奖励", bubbles.get(7).getAsJsonObject().get("explain").getAsString());
        assertEquals("the exchange's award is taken", 0, account().getAsJsonArray("exchanges").size());
    }

    private PaySuccessActivity paySuccess() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        // Order and goods ids are passed under the companion's keys; goodsId 2001 reappears in the
        // card URL.
        ARouter.getInstance().build("/jump/paySuccess")
                .withString(PaySuccessActivity.Companion.getORDERID(), "1001")
                .withString(PaySuccessActivity.Companion.getGOODSID(), "2001").navigation();
        return nextActivity(PaySuccessActivity.class);
    }

    @Test
    public void paySuccessAsksFriendsWithTheGoodsCard() throws Exception {
        PaySuccessActivity screen = paySuccess();
        screen.findViewById(R.id.pay_success_call_friend).performClick();

        WXMediaMessage shared = nextShared();
        // userId comes from the account and goodsId from the extra; answerState is URL-encoded.
        assertEquals(ROUTE + "COMMODITY_DETAILS_SHARING&userId=1001&answerState=%E6%94%AF%E4%BB%98%E6%88%90%E5%8A%9F&goodsId=2001",
                url(shared));
        assertEquals("走路就能换好物，快来和我一起换", shared.title);
    }

    @Test
    public void anUnknownRouteShowsTheErrorAndSharesNothing() throws Exception {
        PaySuccessActivity screen = paySuccess();
        int before = WXAPIFactory.sharedMessages.size();
        // Only the activity, the route and the title are set; every other argument is null or 0.
        ShareUtils.INSTANCE.share(screen, screen, "NO_SUCH_ROUTE", "test", null, 0, null, null, null, 0, null, null);

        // The error toast shows the network_error string, which is the signal that the unknown
        // route has failed.
        idleUntil(() -> screen.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        // The count is unchanged, so no message was sent.
        assertEquals(before, WXAPIFactory.sharedMessages.size());
    }
}
