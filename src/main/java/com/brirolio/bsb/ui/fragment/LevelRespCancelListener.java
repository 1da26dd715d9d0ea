/*
 * Runs when a dialog is cancelled. If the stored exchange result holds level responses, it passes
 * them to the fragment's grade helper to show.
 */
package com.brirolio.bsb.ui.fragment;

import android.content.DialogInterface;

import com.brirolio.bsb.model.bean.StepExchangeBean;
import com.brirolio.bsb.ui.kit.GradeHelper;

final class LevelRespCancelListener implements DialogInterface.OnCancelListener {
    LevelRespCancelListener(HomeIndexFragment fragment, StepExchangeBean.Result result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onCancel(DialogInterface it) {
        // Checked first, so a result without level responses shows nothing and never fetches the
        // helper.
        if(this.result.getLevelResps() != null) {
            GradeHelper gradeHelper = HomeIndexFragment.getGradeHelper(this.fragment);
            // The helper can be null, for instance before the fragment has created one; the cancel
            // then does nothing.
            if(gradeHelper != null) {
                gradeHelper.showLevelResps(this.result.getLevelResps());
            }
        }

    }

    final  HomeIndexFragment fragment;
    final  StepExchangeBean.Result result;
}
