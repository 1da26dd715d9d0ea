/*
 * Covers WeChat sign-in from the login screen. A screen that needs an account sends the user to
 * login, the WeChat button starts WXEntryActivity, and on success the user id and token are
 * stored. It also checks that a new open id reaches a loaded home tab, and that an account flagged
 * as still in the guide is sent to the first guide screen.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    /**
     * Stores the open id in WXAPIFactory.signedInOpenId before routing to login, ticks the check
     * box, presses the WeChat button and requires WXEntryActivity to start. Callers then wait on
     * the returned login screen.
     */
    private static LoginActivity signInWithWeChat(String openId) {
        WXAPIFactory.signedInOpenId = openId;
        LoginActivity login = route("/jump/login", LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.btn_wx_login).performClick();
        nextActivity(WXEntryActivity.class);
        return login;
    }

    @Test
    public void screenThatNeedsAnAccountSendsToWeChatLoginWhichStoresIt() throws Exception {
        // The screen is built directly and not routed to, so the isLogin(true) call below is what
        // starts LoginActivity.
        HeightGuideActivity screen = Robolectric.buildActivity(HeightGuideActivity.class).setup().get();
        // With no stored account, isLogin(true) answers false and the login screen is started.
        assertFalse(screen.isLogin(true));
        assertNotNull(nextActivity(LoginActivity.class));

        LoginActivity login = signInWithWeChat("wx-open-1001");
        idleUntil(login::isFinishing);
        // These are the user id and token the server gives for open id wx-open-1001.
        assertEquals("618957010309763072", UserInfoUtil.INSTANCE.getUserId(login));
        assertEquals("token-1001", UserInfoUtil.INSTANCE.getToken(login));
        // The same screen now answers true because the account has been stored.
        assertTrue(screen.isLogin(true));
    }

    @Test
    public void aNewWeChatAccountHasAHomeTab() throws Exception {
        LoginActivity login = signInWithWeChat("wx-open-new");
        // For a new account the test waits for a non-empty user id rather than for the login
        // screen to finish.
        idleUntil(() -> !UserInfoUtil.INSTANCE.getUserId(login).isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup water = main.findViewById(R.id.home_index_water_view);
        // The home tab counts as loaded once the water view holds five children, and a fresh
        // account's coin balance then reads 0.
        idleUntil(() -> water.getChildCount() == 5);
        assertEquals("0", ((TextView) main.findViewById(R.id.home_index_tv_coin_balance)).getText().toString());
    }

    @Test
    public void accountStillInTheGuideIsHandedToIt() throws Exception {
        // Setting isAcquisitionSteps to 1 on the seed account makes login hand the account to
        // SexBornGuideActivity.
        server().state().account("618957010309763072").addProperty("isAcquisitionSteps", 1);
        LoginActivity login = signInWithWeChat("wx-open-1001");
        idleUntil(login::isFinishing);
        assertNotNull(nextActivity(SexBornGuideActivity.class));
    }
}
