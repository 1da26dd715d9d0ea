/*
 * Checks the detail list that the 燃力 and 火力值 screens share, plus the 火力值 intro screen, all for the
 * seed account that signIn stores before every test. One test makes an exchange from the home tab
 * and then opens the 燃力 list from there. Others seed entries into the server's diamondLog, open
 * the list through ARouter paths, and then load more or pull to refresh. Each wait goes through
 * idleUntil, which keeps running the looper until the server's answer reaches the views.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.eventbus.event.HuoliEvent;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The 燃力 and 火力值 detail lists and the 火力值 intro of the seed account. */
@RunWith(RobolectricTestRunner.class)
public class BurningForceDetailActivityTest extends AppTestSupport {
    /**
     * Global id of the seed account; the server holds its steps, balances and logs, and every test
     * here acts as this account.
     */
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        // Runs before every test, so any screen or request the test opens reads and writes this
        // account's server data.
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
    }

    /**
     * Casts the view found under id to TextView, so it fails with ClassCastException for a view of
     * any other kind.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt counts the views attached right now, not adapter positions, so position matches
     * the data only while the list is scrolled to the top. The result joins description and amount
     * with a space, e.g. "步数兑换 +7.2".
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return text(row, R.id.tv_steps_detail_desc) + " " + text(row, R.id.tv_increaseStepNum);
    }

    @Test
    public void theHomeTabsExchangeShowsInTheBurningForceDetail() throws Exception {
        // The tab sits inside a bare SupportActivity, so the test needs only the fragment and not
        // the whole main screen.
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        HomeIndexFragment tab = new HomeIndexFragment();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        // Waits for the server's step count of 3600 to appear before exchanging, so the exchange
        // dialog has those steps to convert.
        idleUntil(() -> "3600".equals(text(tab.getView(), R.id.home_index_tv_today_steps)));
        tab.getView().findViewById(R.id.home_index_iv_exchange).performClick();
        // Confirms the exchange in the step dialog; the wait after it holds until the tab shows
        // the new balance of 140.7.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_step_confirm).performClick();
        idleUntil(() -> "140.7".equals(text(tab.getView(), R.id.home_index_tv_coin_balance)));
        // After the exchange the latest dialog is the success one, and it is closed before the tab
        // is used again.
        Dialog success = ShadowDialog.getLatestDialog();
        success.dismiss();

        tab.getView().findViewById(R.id.home_index_ll_burning_force).performClick();
        BurningForceDetailActivity screen = nextActivity(BurningForceDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvBurningForce);
        // Waits for all four entries and for more than one row view, so that row(list, 1) below
        // has a child to read.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() > 1);
        assertEquals("燃力明细", text(screen.getWindow().getDecorView(), R.id.home_burning_detail));
        assertEquals("140.7", text(screen.getWindow().getDecorView(), R.id.tv_current_force_num));
        // The exchange just made is the first row, above the older sign-in reward, so the list
        // puts the newest entry first.
        assertEquals("步数兑换 +7.2", row(list, 0));
        assertEquals("签到奖励 +5", row(list, 1));
        // autoLoadMore returning false means no further load was started, so the 燃力 list came as a
        // single page.
        assertFalse("the 燃力 list is loaded whole", screen.<SmartRefreshLayout>findViewById(R.id.burningDetailRefresh).autoLoadMore());
    }

    @Test
    public void loadingMoreFirePointsAddsTheNextPage() throws Exception {
        // Adds 11 gains dated 10:11 to 10:21, so 看视频11 is the newest. With the account's single
        // existing entry this makes 12, which is 10 on the first page and 2 on the next.
        JsonArray log = server().state().account(USER).getAsJsonArray("diamondLog");
        for (int i = 1; i <= 11; i++) {
            JsonObject change = new JsonObject();
            change.addProperty("desc", "看视频" + i);
            change.addProperty("gain", true);
            change.addProperty("amount", "1");
            change.addProperty("time", "2019-04-01 10:" + (10 + i) + ":00");
            log.add(change);
        }
        // fromType 2 opens the 火力值 view of the same screen, as the 火力值明细 title asserted below
        // shows.
        ARouter.getInstance().build("/jump/exchangeList").withInt("fromType", 2).navigation();
        BurningForceDetailActivity screen = nextActivity(BurningForceDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvBurningForce);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("火力值明细", text(screen.getWindow().getDecorView(), R.id.home_burning_detail));
        // 30 is the seed account's 火力值 balance; the added log entries do not change it.
        assertEquals("30", text(screen.getWindow().getDecorView(), R.id.tv_current_force_num));
        assertEquals("看视频11 +1", row(list, 0));

        SmartRefreshLayout refresh = screen.findViewById(R.id.burningDetailRefresh);
        // true means loading the next page started; the count growing from 10 to 12 shows the
        // second page was appended.
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // The first row stays 看视频11 after the load, so the new page went below the first one and
        // did not replace it.
        assertEquals("看视频11 +1", row(list, 0));
        // Lets the load that just ended settle before asking again; the false that follows means
        // every entry is now loaded.
        idleFor(1000);
        assertFalse("all are loaded", refresh.autoLoadMore());
    }

    @Test
    public void pullingDownReloadsTheFirePointsOpenedWithNoType() throws Exception {
        // No fromType extra; the single row it waits for is the seed account's one 火力值 entry.
        ARouter.getInstance().build("/jump/exchangeList").navigation();
        BurningForceDetailActivity screen = nextActivity(BurningForceDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvBurningForce);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        JsonObject change = new JsonObject();
        change.addProperty("desc", "签到");
        change.addProperty("gain", true);
        change.addProperty("amount", "2");
        change.addProperty("time", "2019-04-01 10:00:00");
        // The entry goes in only after the first load, so only a fresh request can make it appear
        // in the list.
        server().state().account(USER).getAsJsonArray("diamondLog").add(change);

        // autoRefresh returns true when it starts a refresh; the count reaching 2 shows that the
        // pull fetched the log again.
        assertTrue(screen.<SmartRefreshLayout>findViewById(R.id.burningDetailRefresh).autoRefresh());
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    public static final class HuoliEvents {
        int posted;

        @Subscribe
        public void on(HuoliEvent event) {
            posted++;
        }
    }

    @Test
    public void theFirePointsIntroTellsTheHomeTabWhenLeft() {
        HuoliEvents events = new HuoliEvents();
        // Uses the default bus, a shared singleton, which is why the finally block unregisters the
        // counter so it can't outlive this test.
        EventBus.getDefault().register(events);
        try {
            ARouter.getInstance().build("/jump/firExplain").navigation();
            // Building the activity from the intent ARouter started gives the test a controller,
            // which it needs to pause the activity later.
            ActivityController<HuoliInfoActivity> intro = Robolectric.buildActivity(HuoliInfoActivity.class,
                    org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            assertEquals("火力值介绍", text(intro.get().getWindow().getDecorView(), R.id.tv_title_name));
            // Gives the intro a moment to lay out, so the bar's height and the title's top and
            // bottom are real values.
            idleFor(50);
            View bar = intro.get().findViewById(R.id.huoli_info_title_bar), title = intro.get().findViewById(R.id.tv_title_name);
            // The title must start just under the bar's top padding and end at the bar's bottom; a
            // padding of 60 and a height of 180 would need top 60 and bottom 180.
            assertEquals("the title sits whole below the status bar", bar.getPaddingTop() + "-" + bar.getHeight(), title.getTop() + "-" + title.getBottom());
            // No event is posted while the intro is open; pausing it, which is how leaving the
            // screen starts, posts exactly one.
            assertEquals(0, events.posted);
            intro.pause();
            assertEquals(1, events.posted);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
