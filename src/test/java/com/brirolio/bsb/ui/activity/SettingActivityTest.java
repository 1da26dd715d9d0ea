/*
 * Reaches the settings screen from the me tab of the main screen and checks the update check, the
 * about page and sign-out. The test object is registered on EventBus only during the sign-out
 * test, and loggedOut records that a LogoutEvent was delivered. Sign-out is checked in several
 * places: preferences (token cleared, run count kept), the started login screen, push logs, and
 * the me tab redrawn for a signed-out user.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.eventbus.event.LogoutEvent;
import com.brirolio.bsb.util.UserInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Settings from the me tab: the update check, about, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends AppTestSupport {
    /**
     * Set only by onLogout, while this object is registered.
     */
    private boolean loggedOut;

    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // A token is stored so that sign-out has one to clear.
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        loggedOut = true;
    }

    @Test
    public void meTabOpensSettingsWhichSaysUpToDateOrOffersTheNewVersion() throws Exception {
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        // Child 9 of the me menu opens settings.
        meMenu(main).getChildAt(9).findViewById(R.id.rl_me_item_layout).performClick();
        SettingActivity setting = nextActivity(SettingActivity.class);

        // Clears earlier dialogs, so the null check below only sees one opened by this tap.
        ShadowAlertDialog.reset();
        setting.findViewById(R.id.rl_check_update).performClick();
        idleUntil(() -> "已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // When the app is already current, only a toast is shown and no alert dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // Raising the server's latest version makes the next check offer an update, with its notes
        // as the dialog message.
        server().state().settings().addProperty("latestVersion", "1.1.0");
        setting.findViewById(R.id.rl_check_update).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("修复已知问题", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionName() {
        route("/jump/setting", SettingActivity.class).findViewById(R.id.rlAboutBsb).performClick();
        AboutActivity about = nextActivity(AboutActivity.class);
        // The version name is shown with a v prefix.
        assertEquals("v1.0.0", ((TextView) about.findViewById(R.id.tvAPPVersion)).getText().toString());
    }

    @Test
    public void signingOutForgetsTheAccountAndTheMeTabThenAsksForLogin() throws Exception {
        // Registered before the tap so that the LogoutEvent from sign-out is delivered here, and
        // unregistered right after so it cannot reach later tests.
        EventBus.getDefault().register(this);
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        RecyclerView menu = meMenu(main);
        menu.getChildAt(9).findViewById(R.id.rl_me_item_layout).performClick();
        SettingActivity setting = nextActivity(SettingActivity.class);

        // Waits until a run count has been stored, then replaces it with 3200 to check that
        // sign-out keeps it.
        idleUntil(() -> UserInfoUtil.INSTANCE.getLastRunNum(setting) != 0);
        UserInfoUtil.INSTANCE.saveRunNum(setting, 3200);
        setting.findViewById(R.id.tv_setting_exit_app).performClick();
        EventBus.getDefault().unregister(this);
        assertEquals(3200, UserInfoUtil.INSTANCE.getLastRunNum(main));
        assertNotNull(nextActivity(LoginActivity.class));
        assertTrue(setting.isFinishing());
        assertTrue(loggedOut);
        // Sign-out leaves an empty token.
        assertEquals("", UserInfoUtil.INSTANCE.getToken(main));
        // A log under the JPushInterface tag shows that the push library was called during
        // sign-out.
        assertFalse(ShadowLog.getLogsForTag("JPushInterface").isEmpty());

        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0).performClick();
        // Switching tabs and reopening the me tab redraws it for a signed-out user.
        meMenu(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_me_tv_login).getVisibility());
        // The same menu view is reused, and its settings entry now leads to login.
        menu.getChildAt(9).findViewById(R.id.rl_me_item_layout).performClick();
        assertNotNull(nextActivity(LoginActivity.class));
    }
}
