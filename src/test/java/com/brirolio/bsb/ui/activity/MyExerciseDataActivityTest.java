package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My exercise data: a month of the seed account's steps, and its weeks. */
@RunWith(RobolectricTestRunner.class)
public class MyExerciseDataActivityTest extends AppTestSupport {

    private static String text(MyExerciseDataActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheMonthsTotalsAndThenItsWeeks() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/myExerciseData").withString("monthId", "2019-03").navigation();
        MyExerciseDataActivity screen = nextActivity(MyExerciseDataActivity.class);
        // The totals start empty and are filled in once the month's data arrives.
        idleUntil(() -> !text(screen, R.id.tv_total_step).isEmpty());

        // March 2019: 229080 steps over 31 days, at 0.04 kcal and 0.7 m a step
        assertEquals("2019-03", text(screen, R.id.tv_month_title));
        assertEquals("229080", text(screen, R.id.tv_total_step));
        // 229080 × 0.04 = 9163.2 kcal.
        assertEquals("9163.2", text(screen, R.id.tv_kcal));
        // 229080 × 0.7 = 160356 m, which is 160.356 km, shown with two decimals as 160.36.
        assertEquals("160.36", text(screen, R.id.tv_total_km));
        assertEquals("31", text(screen, R.id.tv_total_day));
        assertEquals("31", text(screen, R.id.tv_month_last_day));

        ((Switch) screen.findViewById(R.id.s_button)).setChecked(true);
        // the first week of March 2019 is Friday 1 to Sunday 3
        idleUntil(() -> "03.01-03.03".equals(text(screen, R.id.tv_week_title)));
        // The week total counts only the three days of that first week.
        assertEquals("22500", text(screen, R.id.tv_total_step));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_week_histogram).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_month_histogram).getVisibility());

        // a tap on the chart stays on the week, a swipe to the left goes to the next one
        View chart = screen.findViewById(R.id.hv_histogram_week);
        // Down and up at the same x is a tap.
        touch(chart, 200, 200);
        assertEquals("03.01-03.03", text(screen, R.id.tv_week_title));
        // The finger moves 200 px to the left, which counts as a swipe to the next week.
        touch(chart, 300, 100);
        assertEquals("03.04-03.10", text(screen, R.id.tv_week_title));
        // back from the month the weeks start again at the first, and swiping goes on from it
        ((Switch) screen.findViewById(R.id.s_button)).setChecked(false);
        ((Switch) screen.findViewById(R.id.s_button)).setChecked(true);
        idleUntil(() -> "03.01-03.03".equals(text(screen, R.id.tv_week_title)));
        touch(chart, 300, 100);
        assertEquals("03.04-03.10", text(screen, R.id.tv_week_title));
    }

    /**
     * A down and an up at y 50, 10 ms apart. Only the x values differ between a tap and a swipe.
     */
    private static void touch(View view, float downX, float upX) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, 50, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, upX, 50, 0));
    }
}
