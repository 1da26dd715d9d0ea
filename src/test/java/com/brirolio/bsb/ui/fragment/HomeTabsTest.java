/*
 * Hosts the activities tab and the video tab in a bare SupportActivity, each as a root fragment,
 * and checks that they list the server's items. The activities test signs in and checks that a
 * locked row opens nothing while an unlocked row opens the web screen with that activity's URL.
 * The video test pages through with the refresh layout until load more reports that nothing is
 * left.
 */
package com.brirolio.bsb.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.activity.WebViewActivity;
import com.brirolio.bsb.util.UserInfoUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tabs of the main screen, each hosted as the main screen hosts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestSupport {

    /**
     * Returns the fragment it was given, so callers keep its concrete type.
     */
    private static <F extends SupportFragment> F host(F tab) {
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        return tab;
    }

    /**
     * Looks the list up on the tab's view, so it can only be called once the tab is hosted.
     */
    private static RecyclerView listOf(SupportFragment tab, int id) {
        return tab.getView().findViewById(id);
    }

    @Test
    public void activitiesTabListsTheServersActivitiesAndOpensAnUnlockedOne() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        HomeActivitiesFragment tab = host(new HomeActivitiesFragment());
        RecyclerView list = listOf(tab, R.id.rv_activities);
        // Three activities are laid out; row 1 is locked and row 2 is not.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("答题挑战", ((TextView) list.getChildAt(1).findViewById(R.id.tv_activity_name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_activity_lock).getVisibility());
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.iv_activity_lock).getVisibility());

        list.getChildAt(1).performClick();
        assertNull("a locked activity opens nothing", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        list.getChildAt(2).performClick();
        WebViewActivity page = nextActivity(WebViewActivity.class);
        // The URL extra is keyed by the companion's name, so it matches what the web screen reads.
        assertEquals("https://example.com/walk.html", page.getIntent().getStringExtra(WebViewActivity.Companion.getURL()));
    }

    @Test
    public void videoTabPagesThroughTheServersVideos() throws Exception {
        HomeVideoFragment tab = host(new HomeVideoFragment());
        RecyclerView list = listOf(tab, R.id.rv_video_list);
        // The first page holds ten videos.
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout refresh = tab.getView().findViewById(R.id.smart_video_refresh);
        assertTrue(refresh.autoLoadMore());
        // Load more adds the last two, for twelve.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // Lets the load settle, so the next autoLoadMore sees that the data is exhausted and
        // returns false.
        idleFor(1000);
        assertFalse("all are loaded", refresh.autoLoadMore());
    }
}
