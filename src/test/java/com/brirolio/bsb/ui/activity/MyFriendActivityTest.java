/*
 * Each test opens the friends screen through the router, marked as coming from "我的", and starts
 * only once both tab fragments have views. tab finds a fragment by class among those with a view,
 * and listOf reads the list id that both tabs share. The first test checks the header figures and
 * the first page of each tab, the second loads the ranking's next page until the layout will load
 * no more.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.FriendRankFragment;
import com.brirolio.bsb.ui.fragment.MyFriendFragment;
import com.brirolio.bsb.util.UserInfoUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My friends: the friend list tab and the step ranking tab, over the seed account's friends. */
@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest extends AppTestSupport {
    /**
     * Set anew in the setup before each test, so every test works on its own activity.
     */
    private MyFriendActivity screen;

    @Before
    public void openMyFriends() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/myFriend").withString(MyFriendActivity.Companion.getIS_FROM(), "我的").navigation();
        screen = nextActivity(MyFriendActivity.class);
        // tab and listOf dereference getView, so the setup waits until both fragments have views
        // before any test uses them.
        idleUntil(() -> tab(MyFriendFragment.class) != null && tab(FriendRankFragment.class) != null);
    }

    private <F extends Fragment> F tab(Class<F> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are passed over, which keeps listOf from dereferencing a
            // null view.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView listOf(Fragment tab) {
        // Both tab fragments lay out their list under this same id, so one lookup serves either
        // tab.
        return tab.getView().findViewById(R.id.rvMyFriendListStatus);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFriendsAndTheStepRankingWithTheUsersOwnPlace() throws Exception {
        assertEquals("我的", screen.isFrom);
        RecyclerView friends = listOf(tab(MyFriendFragment.class));
        RecyclerView ranking = listOf(tab(FriendRankFragment.class));
        // the first page of each: 10 friends; the ranking also has the user's own place on top
        idleUntil(() -> friends.getAdapter().getItemCount() == 10 && ranking.getAdapter().getItemCount() == 11
                && friends.getChildCount() > 0 && ranking.getChildCount() > 1);

        // The friend count and the two percentages sit outside the tab fragments, so they are
        // looked up from the window's decor view.
        View header = screen.getWindow().getDecorView();
        assertEquals("12个", text(header, R.id.tv_havefriend_num));
        assertEquals("12%", text(header, R.id.tv_addition));
        assertEquals("8%", text(header, R.id.tv_onload_addition));

        assertEquals("走友A", text(friends.getChildAt(0), R.id.tv_nickname));
        assertEquals("12000", text(friends.getChildAt(0), R.id.tv_step));

        // Row 0 of the ranking is the user's own place, at rank 10 with 3600 steps; the ranked
        // friends start at row 1, with rank 1.
        View own = ranking.getChildAt(0);
        assertEquals("10", text(own, R.id.tv_user_rank));
        assertEquals("走路的小明", text(own, R.id.tv_user_name));
        assertEquals("3600", text(own, R.id.tv_user_step));
        assertEquals("1", text(ranking.getChildAt(1), R.id.tv_number));
        assertEquals("走友C", text(ranking.getChildAt(1), R.id.tv_nickname));
        assertEquals("15000", text(ranking.getChildAt(1), R.id.tv_step));
    }

    @Test
    public void rankingLoadsItsSecondPageAndThenNoMore() throws Exception {
        ((ViewGroup) screen.findViewById(R.id.xTablayout_myfriend)).getChildAt(1).performClick();
        // The ranking tab is selected by clicking child 1 of the tab bar before its fragment is
        // read.
        FriendRankFragment rankTab = tab(FriendRankFragment.class);
        RecyclerView ranking = listOf(rankTab);
        idleUntil(() -> ranking.getAdapter().getItemCount() == 11);
        SmartRefreshLayout refresh = rankTab.getView().findViewById(R.id.smart_myFriendList_refresh);
        // autoLoadMore returns true here because a load is started; the new rows raise the count
        // from 11 to 14.
        assertTrue(refresh.autoLoadMore());
        // 13 places in all: the user and 12 friends
        idleUntil(() -> ranking.getAdapter().getItemCount() == 14);
        // Gives the layout time to settle after the second page, so the false that follows comes
        // from having no more data rather than from a load still running.
        idleFor(1000);
        assertFalse("all are loaded", refresh.autoLoadMore());
    }
}
