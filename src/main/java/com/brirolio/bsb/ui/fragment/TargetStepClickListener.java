package com.brirolio.bsb.ui.fragment;

import android.view.View;

import com.brirolio.bsb.model.bean.SportDataBean;
import com.brirolio.bsb.ui.activity.TargetStepsGuideActivity;

/**
 * The step target in the exercise data header: opens the target screen at the current target, to
 * come back here (a StepNumEvent brings the new target).
 */
final class TargetStepClickListener implements View.OnClickListener {
    final SportDataFragment fragment;

    TargetStepClickListener(SportDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SportDataBean data = SportDataFragment.getSportData(fragment);
        // Until the exercise data loads there is no target to pass, so the tap does nothing.
        if (data == null) {
            return;
        }
        // These are static flags on the target screen. They keep their values until set again, so
        // all three are set before it opens.
        TargetStepsGuideActivity.Companion.setShowSayAgain(false);
        TargetStepsGuideActivity.Companion.setBackToMain(false);
        TargetStepsGuideActivity.Companion.setGuideFinish(true);
        // The current target step count is passed as a string.
        SportDataFragment.jumpToActivity(fragment, "/jump/setTarget", TargetStepsGuideActivity.Companion.getSTEP_NUM(),
                String.valueOf(data.getResult().getTargetStep()));
    }
}
