/*
 * Hosts the exercise data tab for the seed account and checks the header totals and the month
 * rows, latest month first. Within a month it checks the walk count, steps and latest days.
 * Tapping a month opens the month screen with that month's id.
 */
package com.brirolio.bsb.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.activity.MyExerciseDataActivity;
import com.brirolio.bsb.util.UserInfoUtil;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exercise data tab: the seed account's step totals and months. */
@RunWith(RobolectricTestRunner.class)
public class SportDataFragmentTest extends AppTestSupport {

    /**
     * Reads a TextView's text under the given row or header view.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTotalsAndTheMonthsLatestFirstAndOpensAMonth() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        SportDataFragment tab = SportDataFragment.Companion.newInstance();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        // The view is null until the fragment is attached, and two laid-out children mean the
        // header and the first month are bound.
        idleUntil(() -> tab.getView() != null
                && ((RecyclerView) tab.getView().findViewById(R.id.rv_sport_fragment)).getChildCount() >= 2);
        RecyclerView months = tab.getView().findViewById(R.id.rv_sport_fragment);

        // February and March 2019: 381560 steps on 52 days
        View header = months.getChildAt(0);
        // The trailing two spaces are part of the text the tab sets.
        assertEquals("381560  ", text(header, R.id.tv_total_steps));
        assertEquals("我的目标6000  ", text(header, R.id.tv_sport_target_steps));
        assertEquals("52", text(header, R.id.tv_sport_total_times));
        assertEquals("16480", text(header, R.id.tv_sport_max_steps));
        // 381560 / 52 ≈ 7337.7, shown as 7337, so the average is cut off, not rounded.
        assertEquals("7337", text(header, R.id.tv_sport_average_steps));

        View march = months.getChildAt(1);
        assertEquals("2019-03", text(march, R.id.tv_sport_month));
        assertEquals("31 次健走", text(march, R.id.tv_walk_times));
        assertEquals("229080 步", text(march, R.id.tv_sport_steps));
        RecyclerView days = march.findViewById(R.id.rv_sport_data);
        assertEquals("the latest three days and the footer", 4, days.getAdapter().getItemCount());
        // The month's days are listed newest first, each with its weekday after two spaces.
        assertEquals("2019-03-31  周日", text(days.getChildAt(0), R.id.tv_sport_time));
        assertEquals("3900", text(days.getChildAt(0), R.id.tv_sport_step));
        assertEquals("the header and two months", 3, months.getAdapter().getItemCount());

        march.findViewById(R.id.rl_jump_month_data).performClick();
        MyExerciseDataActivity month = nextActivity(MyExerciseDataActivity.class);
        // monthId is read straight off the activity: the row passes its month string as the
        // month's id.
        assertEquals("2019-03", month.monthId);
    }
}
