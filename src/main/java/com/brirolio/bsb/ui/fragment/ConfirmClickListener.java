package com.brirolio.bsb.ui.fragment;

import android.view.View;

import com.brirolio.bsb.model.bean.BMIInfoBean;

/** Saves the height, weight and target weight shown, with the user's other body data as the screen loaded them. */
final class ConfirmClickListener implements View.OnClickListener {
    final HealthBMIFragment fragment;

    ConfirmClickListener(HealthBMIFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // bmiInfo must hold the loaded data when this runs; its sex, target step and birthday are
        // sent back unchanged.
        BMIInfoBean.Result account = fragment.bmiInfo.getResult();
        // type -1: saved after the guide is done
        fragment.getMPresenter().saveBmiInfo(fragment.heightValue, account.getSex(), account.getTargetStep(),
                String.valueOf(fragment.weightValue), account.getBirthday(), fragment.targetWeightValue, -1);
    }
}
