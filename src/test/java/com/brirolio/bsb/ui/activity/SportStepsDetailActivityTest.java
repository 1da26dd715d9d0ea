/*
 * Routes to the step detail screen for one month and checks its list. There is one row per day, 28
 * rows in all, with the last day first. Each row shows the date with its weekday, the steps and
 * the calories.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The daily steps of a month of the seed account, latest first. */
@RunWith(RobolectricTestRunner.class)
public class SportStepsDetailActivityTest extends AppTestSupport {

    /**
     * Reads a TextView inside a list row, so it takes the row view rather than the activity.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryDayOfTheMonthLatestFirst() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/sportStepDetail").withString(SportStepsDetailActivity.Companion.getMonthId(), "2019-02").navigation();
        SportStepsDetailActivity screen = nextActivity(SportStepsDetailActivity.class);
        RecyclerView days = screen.findViewById(R.id.rv_sport_detail);
        // 28 items means one per day of the month. More than one child means the first rows are
        // laid out and can be read.
        idleUntil(() -> days.getAdapter().getItemCount() == 28 && days.getChildCount() > 1);

        assertEquals("2019-02-28  周四", text(days.getChildAt(0), R.id.tv_sport_time));
        // A day without steps still has a row, showing 0.
        assertEquals("0", text(days.getChildAt(0), R.id.tv_sport_step));
        assertEquals("2019-02-27  周三", text(days.getChildAt(1), R.id.tv_sport_time));
        assertEquals("6100", text(days.getChildAt(1), R.id.tv_sport_step));
        // Calories are shown with one decimal place and a unit suffix.
        assertEquals("244.0 卡路里（Kcal)", text(days.getChildAt(1), R.id.tv_sport_kcal));
    }
}
