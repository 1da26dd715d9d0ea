/*
 * Signs in, opens the main screen and taps the first row of the me menu, which starts the lottery
 * records screen. The test waits until its two MyLotteryFragment tabs each show one row, checks
 * the goods and status texts of each, and taps the won row to open the lottery's detail screen
 * with its goods id.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.MyLotteryFragment;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My lottery records from the me tab: the joined lotteries not won and won, a row opening its lottery. */
@RunWith(RobolectricTestRunner.class)
public class MyLotterActivityTest extends AppTestSupport {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theMeTabOpensTheRecordsOfNotWonAndWonLotteries() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // A token is stored as well, since the me menu sends a signed-out user to login, as
        // MainActivityTest shows.
        UserInfoUtil.INSTANCE.saveToken(RuntimeEnvironment.getApplication(), "token-1001");
        MainActivity main = route("/jump/mainActivity", MainActivity.class);
        RecyclerView menu = meMenu(main);
        menu.getChildAt(0).findViewById(R.id.rl_me_item_layout).performClick();
        MyLotterActivity screen = nextActivity(MyLotterActivity.class);

        // The lists are written into an array from inside the lambda, because captured locals must
        // be effectively final while an array's slots can still be set.
        RecyclerView[] tabs = new RecyclerView[2];
        idleUntil(() -> {
            // The count restarts on every poll; fragments are taken in the manager's order, and
            // the texts below take the first as the not-won tab and the second as the won tab.
            int i = 0;
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MyLotteryFragment && fragment.getView() != null) {
                    tabs[i++] = fragment.getView().findViewById(R.id.rvMyLotteryStatus);
                }
            }
            // Checking i before the children keeps the poll from reading a tab that has not been
            // filled yet.
            return i == 2 && tabs[0].getChildCount() == 1 && tabs[1].getChildCount() == 1;
        });
        // lottery 6 was drawn for another's code, lottery 5 for the user's
        assertEquals("奖品：运动耳机", text(tabs[0].getChildAt(0), R.id.tvLotteryGoodsName));
        assertEquals("已结束", text(tabs[0].getChildAt(0), R.id.tvLotteryStatus));
        assertEquals("奖品：瑜伽垫", text(tabs[1].getChildAt(0), R.id.tvLotteryGoodsName));
        assertEquals("参与者达到100人时自动开奖", text(tabs[1].getChildAt(0), R.id.tvLotteryDesc));

        tabs[1].getChildAt(0).performClick();
        LotteryDetailActivity detail = nextActivity(LotteryDetailActivity.class);
        // Goods id 5 is the won lottery whose row was tapped, as the comment above the texts
        // states.
        assertEquals(Integer.valueOf(5), detail.mGoodsId);
    }
}
