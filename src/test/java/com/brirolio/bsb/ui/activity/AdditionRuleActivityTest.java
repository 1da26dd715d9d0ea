/*
 * Builds the home tab inside a bare SupportActivity instead of the main screen, then follows the
 * app from the tab to the bonus page and on to the friends list through nextActivity. The stored
 * account is changed before the tab loads so that the tab shows the bonus entry. The share step
 * counts WXAPIFactory.sharedMessages before and after the click, so shares already in the list do
 * not matter.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.util.UserInfoUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The invite bonus page, from the home tab of an account past its first days. */
@RunWith(RobolectricTestRunner.class)
public class AdditionRuleActivityTest extends AppTestSupport {
    private static final String USER = "618957010309763072";

    @Test
    public void showsTheFriendsBonusSharesTheInviteAndLeadsToTheFriends() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), USER);
        // The server account is changed before the fragment is created and loads, so the tab's
        // first request already sees isNew as 2.
        server().state().account(USER).addProperty("isNew", 2);
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        HomeIndexFragment tab = new HomeIndexFragment();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        // isShown also requires every parent to be visible, so this waits until the row is really
        // on screen, not just present.
        idleUntil(() -> tab.getView() != null && tab.getView().findViewById(R.id.home_index_ll_addition_rule).isShown());
        tab.getView().findViewById(R.id.home_index_ll_addition_rule).performClick();

        AdditionRuleActivity screen = nextActivity(AdditionRuleActivity.class);
        TextView count = screen.findViewById(R.id.addrule_tv_person_num);
        idleUntil(() -> count.getText().length() > 0);
        assertEquals("已邀请12人，当前加成12%", count.getText().toString());

        assertTrue("the share button is big enough to see and tap",
                screen.findViewById(R.id.addrule_iv_share).getHeight() >= 24 * screen.getResources().getDisplayMetrics().density);
        int shared = WXAPIFactory.sharedMessages.size();
        screen.findViewById(R.id.addrule_iv_share).performClick();
        idleUntil(() -> WXAPIFactory.sharedMessages.size() > shared);
        assertEquals("快来和我一起走路，每邀请一位好友加成1%", WXAPIFactory.sharedMessages.get(shared).title);

        screen.findViewById(R.id.addrule_tv_my_friend).performClick();
        MyFriendActivity friends = nextActivity(MyFriendActivity.class);
        assertEquals("首页", friends.getIntent().getStringExtra(MyFriendActivity.Companion.getIS_FROM()));
    }
}
