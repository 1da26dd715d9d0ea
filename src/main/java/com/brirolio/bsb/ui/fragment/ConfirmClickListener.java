package com.brirolio.bsb.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.brirolio.bsb.util.UserInfoUtil;

/** Saves the height, weight and target weight shown, with the user's other body data. */
final class ConfirmClickListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    ConfirmClickListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Activity activity = fragment.getMActivity();
        String targetStep = UserInfoUtil.INSTANCE.getTargetStep(activity).replace(",", "");
        // type -1: saved after the guide is done
        fragment.getMPresenter().saveBmiInfo(fragment.heightValue, UserInfoUtil.INSTANCE.getSex(activity),
                TextUtils.isEmpty(targetStep) ? 0 : Integer.parseInt(targetStep), String.valueOf(fragment.weightValue),
                UserInfoUtil.INSTANCE.getBirthday(activity), fragment.targetWeightValue, -1);
    }
}
