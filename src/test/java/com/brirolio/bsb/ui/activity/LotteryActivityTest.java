/*
 * Checks the lottery hall. Each LotteryFragment, given its level by the status argument, lists
 * that level's lotteries. A tab click switches the pager, a row opens the detail with its goods
 * id, and the rule link starts the web view with the rule URL. The list and count helpers find a
 * fragment by level among the support fragment manager's fragments, so they see only fragments
 * whose view already exists.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.config.H5Config;
import com.brirolio.bsb.ui.fragment.LotteryFragment;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lottery hall: its three prize tabs, each listing its level's lotteries, and its rule. */
@RunWith(RobolectricTestRunner.class)
public class LotteryActivityTest extends AppTestSupport {

    /**
     * Returns the RecyclerView of the first LotteryFragment whose status argument equals level and
     * whose view exists, or null while none matches.
     */
    private static RecyclerView list(LotteryActivity hall, int level) {
        for (Fragment fragment : hall.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LotteryFragment && fragment.getView() != null
                    && fragment.getArguments().getInt("status") == level) {
                return fragment.getView().findViewById(R.id.rvMyLotteryStatus);
            }
        }
        return null;
    }

    private static int count(LotteryActivity hall, int level) {
        RecyclerView list = list(hall, level);
        // Returns -1 for a list that is not there yet, so it never equals a wanted count while the
        // test is waiting.
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void theTabsListTheirLevelsLotteriesAndARowOpensItsLottery() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        LotteryActivity hall = route("/jump/luckyDraw", LotteryActivity.class);
        // Waits for counts 3, 2 and 1 at levels 1 to 3, and also for the level 3 list to lay out
        // its one row, because the checks below read that row's view.
        idleUntil(() -> count(hall, 1) == 3 && count(hall, 2) == 2 && count(hall, 3) == 1 && list(hall, 3).getChildCount() == 1);
        RecyclerView fine = list(hall, 1);
        assertEquals("奖品：运动水杯", ((TextView) fine.getChildAt(0).findViewById(R.id.tvLotteryGoodsName)).getText().toString());
        assertEquals("待开奖", ((TextView) fine.getChildAt(0).findViewById(R.id.tvLotteryStatus)).getText().toString());
        assertEquals("奖品：跑步机", ((TextView) list(hall, 3).getChildAt(0).findViewById(R.id.tvLotteryGoodsName)).getText().toString());

        ((ViewGroup) hall.findViewById(R.id.xTablayout_lottery)).getChildAt(2).performClick();
        assertEquals(2, ((android.support.v4.view.ViewPager) hall.findViewById(R.id.vp_lottery)).getCurrentItem());

        // The second row of the level 1 list opens the detail page for goods id 2.
        fine.getChildAt(1).performClick();
        LotteryDetailActivity detail = nextActivity(LotteryDetailActivity.class);
        assertEquals(Integer.valueOf(2), detail.mGoodsId);

        hall.findViewById(R.id.tv_lottery_rule).performClick();
        // The rule link is read from the next started intent and no activity is built, so only the
        // URL extra is checked.
        assertEquals(H5Config.H5_LUCKDRAWRULE_URL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(WebViewActivity.Companion.getURL()));
    }
}
