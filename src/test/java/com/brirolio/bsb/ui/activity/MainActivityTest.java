/*
 * Robolectric tests of the main screen, each run signed in as the seed account and opened through
 * route, with the fake server's state edited beforehand so its replies match what the screen is
 * checked for. They drive the bottom navigation by taps and by a MainTabEvent on the default
 * EventBus, open me-tab menu screens, walk the queue of startup dialogs, and press back twice. The
 * helpers shown and showing read the fragment manager and Robolectric's dialog shadow, and the
 * assertions rely on them finding exactly one visible tab or dialog at a time.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.eventbus.event.MainTabEvent;
import com.brirolio.bsb.ui.fragment.HomeActivitiesFragment;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.ui.fragment.HomeMeFragment;
import com.brirolio.bsb.ui.kit.HomeKitDialog;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Runs before every test and stores both the global id and a token, so the activity opens
     * signed in; one test later clears the token to reach the signed-out path.
     */
    @Before
    public void signIn() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
    }

    /** The one tab shown, or null when none or more than one is. */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Fragments that are not SupportFragment are skipped, so helper fragments held by the
            // manager are never taken for a tab.
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()) {
                // A second visible tab returns null, so the instanceof assertions fail whenever
                // two tabs overlap instead of passing on the first match.
                if (shown != null) {
                    return null;
                }
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSwitchByTapAndByEventAndTheMeTabShowsTheAccount() throws Exception {
        JsonObject account = server().state().account("618957010309763072");
        // Setting the last sign date to yesterday makes a sign-in due on opening; the wait below
        // then passes only once the server has stored today's date.
        account.addProperty("lastSignDate", LocalDate.now().minusDays(1).toString());
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        assertTrue(shown(main) instanceof HomeIndexFragment);
        idleUntil(() -> account.get("lastSignDate").getAsString().equals(LocalDate.now().toString()));

        ViewGroup tabs = main.findViewById(R.id.bottom_navigation);
        // Child 3 of the navigation bar is the me tab, as the assertion after the click checks.
        tabs.getChildAt(3).performClick();
        assertTrue(shown(main) instanceof HomeMeFragment);
        idleUntil(() -> "走路的小明".contentEquals(((TextView) main.findViewById(R.id.home_me_tv_nick_name)).getText()));
        assertEquals("ID:1001", ((TextView) main.findViewById(R.id.home_me_tv_id)).getText().toString());
        assertEquals("连续签到： 4天", ((TextView) main.findViewById(R.id.home_me_tv_sign_in)).getText().toString());
        // one order of the seed account awaits payment, one shipment, one receipt
        for (int badge : new int[]{R.id.tv_wait_pay_badge_num, R.id.tv_wait_send_badge_num, R.id.tv_wait_get_badge_num}) {
            assertEquals("1", ((TextView) main.findViewById(badge)).getText().toString());
        }

        // The assertions come right after the post, so the switch and the selection of the
        // navigation child must have happened by the time post returns.
        EventBus.getDefault().post(new MainTabEvent(2));
        assertTrue(shown(main) instanceof HomeActivitiesFragment);
        assertTrue(tabs.getChildAt(2).isSelected());
        tabs.getChildAt(0).performClick();
        assertTrue(shown(main) instanceof HomeIndexFragment);
    }

    @Test
    public void meTabMenuOpensItsScreensAndAsksForLoginWhenSignedOut() throws Exception {
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        android.support.v7.widget.RecyclerView menu = meMenu(main);
        assertEquals("健康指数", ((TextView) menu.getChildAt(3).findViewById(R.id.tv_me_item_title)).getText().toString());

        menu.getChildAt(3).findViewById(R.id.rl_me_item_layout).performClick();
        SportModeActivity health = nextActivity(SportModeActivity.class);
        assertEquals("1", health.getIntent().getStringExtra(SportModeActivity.Companion.getDEF_FRAGMENT()));

        UserInfoUtil.INSTANCE.saveToken(main, "");
        menu.getChildAt(5).findViewById(R.id.rl_me_item_layout).performClick();
        assertNotNull(nextActivity(LoginActivity.class));
    }

    private static List<Dialog> showing() {
        List<Dialog> showing = new ArrayList<>();
        // Robolectric's list keeps dialogs that were shown even after they are dismissed, so only
        // those still showing are kept.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    @Test
    public void aNewerVersionIsOfferedInTurnWithTheHomeDialogsAndAForcedOneCannotBePutOff() throws Exception {
        // A latest version of 1.1.0 makes the upgrade offer appear, as the loop below expects
        // among the three dialogs.
        server().state().settings().addProperty("latestVersion", "1.1.0");
        JsonObject account = server().state().account("618957010309763072");
        route("/jump/mainActivity", MainActivity.class);
        // Waits until the sign-in has been recorded and at least one dialog is up before the
        // one-at-a-time checks start.
        idleUntil(() -> !account.get("lastSignDate").getAsString().isEmpty() && !showing().isEmpty());
        Thread.sleep(300); // the other replies arrive, so two dialogs at once would be seen
        // The sign-in reward, the notice of the balance due to be cleared and the offer: one at a time.
        int[] sorts = new int[3];
        // Each round waits for a dialog, requires it to be the only one showing, records its sort
        // and dismisses it so the next queued dialog can appear.
        for (int i = 0; i < 3; i++) {
            idleUntil(() -> !showing().isEmpty());
            assertEquals(1, showing().size());
            Dialog shown = showing().get(0);
            // Any dialog that is not a HomeKitDialog counts as the version offer, since the offer
            // is checked as an AlertDialog.
            sorts[i] = shown instanceof HomeKitDialog ? ((HomeKitDialog) shown).getSort() : MainActivity.DIALOG_SORT_VERSION_UPGRADE;
            if (sorts[i] == MainActivity.DIALOG_SORT_CLEAR_BALANCE) {
                assertEquals("您的133.5燃力将在7天后清零，快去兑换吧", ((TextView) shown.findViewById(R.id.tv_content_clear_balance)).getText().toString());
            } else if (sorts[i] == MainActivity.DIALOG_SORT_VERSION_UPGRADE) {
                assertTrue(((AlertDialog) shown).getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
            }
            shown.dismiss();
        }
        // The dialogs may come in any order, so the sorts are compared after sorting; the three
        // must also be distinct for the array to match.
        Arrays.sort(sorts);
        assertArrayEquals(new int[]{1, 3, 100}, sorts);

        // Clearing the shadow's latest alert makes the wait below see only the dialog of the
        // second launch, not the offer already dismissed.
        ShadowAlertDialog.reset();
        // With forceUpdate set, the offer must come without a negative button, so it cannot be put
        // off.
        server().state().settings().addProperty("forceUpdate", true);
        route("/jump/mainActivity", MainActivity.class);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() {
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        // The same event is sent twice with no time passing, so the second press falls within the
        // two-second window.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
