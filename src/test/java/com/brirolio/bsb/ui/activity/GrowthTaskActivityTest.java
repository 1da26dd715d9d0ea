/*
 * Checks the growth task list of the seed account and what tapping each task's button does. The
 * video task is checked through the screen's private isCountDown field and its video ad manager,
 * both read by reflection. The other tasks are checked through the next started activity, WeChat
 * messages recorded by WXAPIFactory, and the account's diamond balance, which starts at 30. Every
 * test opens the screen through a route, and the list must show all nine tasks before any button
 * is used.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.util.PreferenceUtil;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.util.widget.VideoAdListener;
import com.brirolio.bsb.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The growth tasks of the seed account: the list with what is done, and what each task's button does. */
@RunWith(RobolectricTestRunner.class)
public class GrowthTaskActivityTest extends AppTestSupport {
    private static final String USER = "618957010309763072";
    /**
     * The permissions asked for before a video plays; tests that play videos grant them first, and
     * one test refuses all three.
     */
    private static final String[] VIDEO_PERMISSIONS = {"android.permission.READ_PHONE_STATE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * The seed account's server object, fetched before each test and read in later checks to
     * follow its diamond balance.
     */
    private JsonObject account;

    @Before
    public void signIn() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        account = server().state().account(USER);
    }

    /** The button of the task at [position], scrolled into view. */
    private static TextView button(RecyclerView list, int position) {
        // Scrolls the task into view and idles, so a holder is bound for the position; otherwise
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_task_button);
    }

    private static RecyclerView tasks(GrowthTaskActivity screen) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.rv_grow_task_list);
        // Waits for all nine tasks and at least one row view, so the button() calls that follow
        // have a bound list to work on.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9 && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void theHomeTabsTasksShowWhatIsDoneAndVideosEarnFirePointsThenWait() throws Exception {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        HomeIndexFragment tab = new HomeIndexFragment();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        idleUntil(() -> tab.getView() != null && tab.getView().findViewById(R.id.iv_home_do_task) != null);
        tab.getView().findViewById(R.id.iv_home_do_task).performClick();
        GrowthTaskActivity screen = nextActivity(GrowthTaskActivity.class);
        RecyclerView list = tasks(screen);

        // Task 5 is already done for the seed account, so its button reads 已完成 and is disabled.
        TextView lottery = button(list, 5);
        assertEquals("已完成", lottery.getText().toString());
        assertFalse(lottery.isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VIDEO_PERMISSIONS);
        TextView video = button(list, 0);
        assertEquals("去观看", video.getText().toString());
        video.performClick();
        // The balance rising above the starting 30 shows the video earned 火力值. isCountDown is a
        // private field of the screen, so it is read by reflection.
        idleUntil(() -> account.get("diamond").getAsInt() > 30);
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(screen, "isCountDown"));
        int earned = account.get("diamond").getAsInt();
        // The stand-in closes the first video before its reward is in, so only the next one starts the wait.
        button(list, 0).performClick();
        // Once the second video is rewarded, the button is disabled and shows a mm:ss countdown
        // that starts with 04 or 05.
        idleUntil(() -> account.get("diamond").getAsInt() > earned);
        idleUntil(() -> !button(list, 0).isEnabled());
        assertTrue(button(list, 0).getText().toString().matches("0[45]:\\d\\d"));
    }

    @Test
    public void oneTapLoadsOneVideoAndOnlyARewardedOneStartsTheWait() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(VIDEO_PERMISSIONS);
        GrowthTaskActivity screen = route("/jump/growthTask", GrowthTaskActivity.class);
        button(tasks(screen), 0).performClick();
        // loadCount on the screen's video ad manager is 1 after one tap, so a single tap loads a
        // single video.
        Object ads = ReflectionHelpers.getField(screen, "mVideoAdManager");
        assertEquals(1, (int) ReflectionHelpers.getField(ads, "loadCount"));
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(screen, "isCountDown"));

        // As an ad network does: the rewarded video closes, then a next one closes with no reward.
        PreferenceUtil preferences = PreferenceUtil.getPreference(screen);
        // Calls the listener's close callback with 1 directly. The first close sets
        // growth_task_time above 0. After it is reset to 0, a second close with no reward leaves
        // it at 0.
        ReflectionHelpers.<VideoAdListener>getField(ads, "listener").onVideoClose(1);
        assertTrue(preferences.getLong("growth_task_time") > 0);
        preferences.putLong("growth_task_time", 0);
        ReflectionHelpers.<VideoAdListener>getField(ads, "listener").onVideoClose(1);
        assertEquals(0, preferences.getLong("growth_task_time"));
    }

    @Test
    public void eachTaskTypeOpensItsTarget() throws Exception {
        GrowthTaskActivity screen = route("/jump/growthTask", GrowthTaskActivity.class);
        RecyclerView list = tasks(screen);

        // Records how many messages were shared before the tap, so only the message this tap sends
        // is checked.
        int shared = WXAPIFactory.sharedMessages.size();
        button(list, 1).performClick();
        idleUntil(() -> WXAPIFactory.sharedMessages.size() > shared);
        assertEquals("邀请好友一起走路，多得步数", WXAPIFactory.sharedMessages.get(shared).title);
        nextActivity(WXEntryActivity.class);

        // Task 4 opens the day's activity page in WebViewActivity, task 6 opens the step detail,
        // and task 7 opens the friend list.
        button(list, 4).performClick();
        assertEquals("https://activity.example.com/today", nextActivity(WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.Companion.getURL()));
        button(list, 6).performClick();
        nextActivity(StepsDetailActivity.class);
        button(list, 7).performClick();
        nextActivity(MyFriendActivity.class);

        // Task 3 goes to MainActivity and finishes the task screen on the way there.
        button(list, 3).performClick();
        nextActivity(MainActivity.class);
        assertTrue("the tasks close on the way to the home tab", screen.isFinishing());
    }

    @Test
    public void theDeviceTaskRewardsOnceAndOpensItsPage() throws Exception {
        // Sets ANDROID_ID so the device task has an id to work with.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        GrowthTaskActivity screen = route("/jump/growthTask", GrowthTaskActivity.class);
        RecyclerView list = tasks(screen);

        // Taps twice: each tap opens the device page, but the balance stays at 35 both times, so
        // the reward of 5 is paid only once.
        for (int time = 0; time < 2; time++) {
            button(list, 8).performClick();
            idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals("https://activity.example.com/device", nextActivity(WebViewActivity.class).getIntent().getStringExtra(WebViewActivity.Companion.getURL()));
            assertEquals(35, account.get("diamond").getAsInt());
        }
    }

    @Test
    public void aPermissionRefusedForGoodLeadsToTheAppSettings() throws Exception {
        GrowthTaskActivity screen = route("/jump/growthTask", GrowthTaskActivity.class);
        button(tasks(screen), 0).performClick();
        // Finds the fragment that RxPermissions adds and gives it a result with all three
        // permissions denied, without showing a system prompt.
        Fragment asking = screen.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        asking.onRequestPermissionsResult(42, VIDEO_PERMISSIONS, refused);

        // The dialog's OK button opens the app's system details settings. The balance staying at
        // 30 shows that no video reward was paid.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.brirolio.bsb", settings.getDataString());
        assertEquals(30, account.get("diamond").getAsInt());
    }
}
