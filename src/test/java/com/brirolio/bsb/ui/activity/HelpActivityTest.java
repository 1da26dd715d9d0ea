/*
 * Signs in with a saved id and token and opens the main screen, then goes from the me tab's menu
 * to help. It checks that each help entry starts the web view with the expected URL and, for the
 * common questions entry, with the expected title.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.config.H5Config;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Help from the me tab: the rule and common-question pages. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends AppTestSupport {

    @Test
    public void meTabOpensHelpWhoseEntriesOpenTheRuleAndQuestionPages() throws Exception {
        // Both the id and the token are saved before the main screen is routed to.
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        RecyclerView menu = meMenu(main);
        // Child 8 of the me menu list is taken as the help row, so this index only holds while the
        // menu keeps its current order.
        menu.getChildAt(8).findViewById(R.id.rl_me_item_layout).performClick();
        HelpActivity help = nextActivity(HelpActivity.class);

        help.findViewById(R.id.rl_help_rule_desc).performClick();
        WebViewActivity rule = nextActivity(WebViewActivity.class);
        assertEquals(H5Config.RULE_URL, rule.getIntent().getStringExtra(WebViewActivity.Companion.getURL()));
        // The rule page is started but clicks go straight to the help activity's views, so the
        // second entry is tested without going back.
        help.findViewById(R.id.rl_help_common_ques).performClick();
        WebViewActivity question = nextActivity(WebViewActivity.class);
        assertEquals("常见问题", question.getIntent().getStringExtra(WebViewActivity.Companion.getTITLE()));
        assertEquals(H5Config.QUESTION_URL, question.getIntent().getStringExtra(WebViewActivity.Companion.getURL()));
    }
}
