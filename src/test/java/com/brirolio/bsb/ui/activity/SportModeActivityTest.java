/*
 * Opens the health data screen by route and checks which of its two fragments is shown and which
 * indicator is lit. Tab value "1" selects the BMI fragment at mFragments index 1 with indicator 2
 * shown. Tapping the sport data row, or routing without a tab, shows index 0 with indicator 1.
 */
package com.brirolio.bsb.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ui.fragment.HealthBMIFragment;
import com.brirolio.bsb.ui.fragment.SportDataFragment;
import com.brirolio.bsb.util.UserInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My health data: the BMI tab it is opened on, then the exercise data tab. */
@RunWith(RobolectricTestRunner.class)
public class SportModeActivityTest extends AppTestSupport {

    @Test
    public void opensOnTheBmiTabAndSwitchesToTheExerciseData() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        ARouter.getInstance().build("/jump/sportMode").withString(SportModeActivity.Companion.getDEF_FRAGMENT(), "1").navigation();
        SportModeActivity screen = nextActivity(SportModeActivity.class);
        HealthBMIFragment bmi = (HealthBMIFragment) screen.getMFragments().get(1);
        SportDataFragment sport = (SportDataFragment) screen.getMFragments().get(0);

        // A fragment's view is null until the fragment is added, and the height text appears only
        // after the data loads, so the wait checks both.
        idleUntil(() -> bmi.getView() != null
                && "172cm".equals(((TextView) bmi.getView().findViewById(R.id.tv_bmi_height)).getText().toString()));
        assertEquals("68.5kg", ((TextView) bmi.getView().findViewById(R.id.tv_bmi_weight)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_indicator_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view_indicator_1).getVisibility());

        screen.findViewById(R.id.ll_sport_data).performClick();
        idleUntil(() -> sport.getView() != null
                && ((RecyclerView) sport.getView().findViewById(R.id.rv_sport_fragment)).getChildCount() >= 2);
        assertTrue(sport.isVisible());
        View header = ((RecyclerView) sport.getView().findViewById(R.id.rv_sport_fragment)).getChildAt(0);
        // The total steps text carries two trailing spaces, which the equality keeps.
        assertEquals("381560  ", ((TextView) header.findViewById(R.id.tv_total_steps)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_indicator_1).getVisibility());
    }

    @Test
    public void opensOnTheExerciseDataWhenNoTabIsNamed() {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        // Routing without the tab extra falls back to the exercise data tab.
        SportModeActivity screen = route("/jump/sportMode", SportModeActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view_indicator_1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view_indicator_2).getVisibility());
    }
}
