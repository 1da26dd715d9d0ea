/*
 * Hosts the BMI tab for the seed account, checks the body data and BMI marker drawn from the
 * server, then picks a new weight on the wheel dialog and saves it. Afterwards it checks the
 * account on the server and the redrawn marker.
 */
package com.brirolio.bsb.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolio.bsb.AppTestSupport;
import com.brirolio.bsb.R;
import com.brirolio.bsb.util.UserInfoUtil;
import com.google.gson.JsonObject;

import cn.addapp.pickers.widget.WheelListView;

import me.yokeyword.fragmentation.SupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The BMI tab of the exercise data screen, over the seed account's body data. */
@RunWith(RobolectricTestRunner.class)
public class HealthBMIFragmentTest extends AppTestSupport {

    private static String text(HealthBMIFragment tab, int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBodyDataAndSavesAPickedWeight() throws Exception {
        UserInfoUtil.INSTANCE.saveGlobalId(RuntimeEnvironment.getApplication(), "618957010309763072");
        SupportActivity host = Robolectric.buildActivity(SupportActivity.class).setup().get();
        HealthBMIFragment tab = HealthBMIFragment.Companion.newInstance();
        host.loadMultipleRootFragment(android.R.id.content, 0, tab);
        // The height text is the signal that the body data has arrived and been bound.
        idleUntil(() -> tab.getView() != null && "172cm".equals(text(tab, R.id.tv_bmi_height)));

        // 68.5 kg at 1.72 m
        assertEquals("68.5kg", text(tab, R.id.tv_bmi_weight));
        assertEquals("63.0kg", text(tab, R.id.tv_bmi_target_weight));
        assertEquals("正常，请继续保持", text(tab, R.id.home_index_tv_stature_desc));
        ViewGroup marker = (ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.home_index_rl_my_health_index)).getChildAt(0);
        // BMI = 68.5 / (1.72 × 1.72) = 68.5 / 2.9584 ≈ 23.15, shown to one decimal as 23.2; the
        // value is the second child of the marker group.
        assertEquals("23.2", ((TextView) marker.getChildAt(1)).getText().toString());

        tab.getView().findViewById(R.id.tv_bmi_weight).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelListView kilograms = picker.findViewById(R.id.wheelview_integer);
        // Two steps along the integer wheel take 68 to 70, while the decimal wheel keeps .5,
        // giving 70.5.
        kilograms.select(kilograms.getSelectedIndex() + 2, true);
        picker.findViewById(R.id.tv_weight_confirm).performClick();
        // Confirm updates only the text; nothing reaches the server until the save below.
        assertEquals("70.5kg", text(tab, R.id.tv_bmi_weight));

        // Save sends the body profile; the toast text is the signal that the server has answered.
        tab.getView().findViewById(R.id.tv_bmi_confirm).performClick();
        idleUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject account = server().state().account("618957010309763072");
        // The server stores the weight as the string "70.5".
        assertEquals("70.5", account.get("weight").getAsString());
        // the account's step target, sex and birthday are kept; the marker shows the new BMI
        assertEquals("6000 1 1990-05-01", account.get("targetStep") + " " + account.get("userSex") + " " + account.get("birthday").getAsString());
        // 70.5 / 2.9584 ≈ 23.83, shown as 23.8; the wait covers the marker being redrawn after the
        // save.
        idleUntil(() -> "23.8".equals(((TextView) ((ViewGroup) ((ViewGroup) tab.getView().findViewById(R.id.home_index_rl_my_health_index)).getChildAt(0)).getChildAt(1)).getText().toString()));
    }
}
