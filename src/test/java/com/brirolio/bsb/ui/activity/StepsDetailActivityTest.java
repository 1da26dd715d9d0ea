/*
 * Drives the step change log screen against the test server's state for the seed account. Before
 * each test, signIn stores the account's global id and token. The first test collects a home
 * bubble, opens the log through the me tab's menu, and checks the header total and the rows,
 * newest first. The second appends ten changes to the server's log, pages through them with the
 * refresh layout, and checks that a refresh drops the list back to its first page. row turns one
 * laid-out row into a "description amount" string for equality checks.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The step change log of the seed account, from the me tab's menu. */
@RunWith(RobolectricTestRunner.class)
public class StepsDetailActivityTest extends AppTestSupport {
    /**
     * Key of the seed account in the server state; signIn stores it and both tests look the
     * account up by it.
     */
    private static final String USER = "618957010309763072";

    @Before
    public void signIn() {
        // Runs before each test, so every screen the test opens starts signed in as USER.
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
    }

    /**
     * Reads laid-out child views, not adapter items, so position counts from the header at 0 and
     * only works for rows already on screen.
     */
    private static String row(RecyclerView list, int position) {
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.tv_steps_detail_desc)).getText() + " "
                + ((TextView) row.findViewById(R.id.tv_increaseStepNum)).getText();
    }

    @Test
    public void aCollectedBubbleShowsFirstInTheStepLog() throws Exception {
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        ViewGroup water = main.findViewById(R.id.home_index_water_view);
        // Waits until the water view has laid out its five bubbles before the first one is tapped.
        idleUntil(() -> water.getChildCount() == 5);
        water.getChildAt(0).performClick();
        JsonObject account = server().state().account(USER);
        // Waits on the server's step count rather than the view, so the collect request (3600 +
        // 300 = 3900) has landed before the log is opened and the log already holds the new +300
        // change.
        idleUntil(() -> account.get("stepNum").getAsInt() == 3900);

        RecyclerView menu = meMenu(main);
        // Child 7 of the me menu is the step log entry, so a change to the menu's order breaks
        // this tap.
        menu.getChildAt(7).findViewById(R.id.rl_me_item_layout).performClick();
        StepsDetailActivity screen = nextActivity(StepsDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvStepsDetail);
        // the header, then the three changes
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
        assertEquals("8200", ((TextView) list.getChildAt(0).findViewById(R.id.tvCurrentSteps)).getText().toString());
        assertEquals("走路 +300", row(list, 1));
        assertEquals("兑换燃力 -1500", row(list, 2));
        assertEquals("走路 +2000", row(list, 3));
    }

    @Test
    public void loadingMoreAddsTheNextPageAndRefreshStartsOver() throws Exception {
        JsonArray log = server().state().account(USER).getAsJsonArray("stepLog");
        // The seed log already holds three changes; ten more give thirteen, so the first page
        // shows the header plus ten rows (11 items) and load more adds the last two (13).
        for (int i = 1; i <= 10; i++) {
            JsonObject change = new JsonObject();
            change.addProperty("desc", "走路" + i);
            change.addProperty("gain", true);
            change.addProperty("amount", String.valueOf(i));
            // Minutes 11 to 20 give each appended change its own time, later for higher i, so i =
            // 10 is the newest of them.
            change.addProperty("time", "2019-04-01 10:" + (10 + i) + ":00");
            log.add(change);
        }
        StepsDetailActivity screen = route("/jump/count", StepsDetailActivity.class);
        RecyclerView list = screen.findViewById(R.id.rvStepsDetail);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        SmartRefreshLayout refresh = screen.findViewById(R.id.smartStepsDetailRefresh);
        // autoLoadMore returns true here because a load is started; the 13 items then include the
        // two older seed changes.
        assertTrue(refresh.autoLoadMore());
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("走路10 +10", row(list, 1));
        // Lets the finished load settle before load more is asked again, so the false below
        // reflects that no more data is left.
        idleFor(1000);
        assertFalse("all are loaded", refresh.autoLoadMore());

        // A refresh starts again from the first page: after the refresh animation the list is back
        // to the header and ten rows.
        assertTrue(refresh.autoRefresh());
        idleFor(3000);
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }
}
