/*
 * On click, dismisses the dialog and records an analytics click labelled with the clearing-rule
 * text for the result's cleanStep. It then opens the /jump/exchangeList route with fromType 1.
 */
package com.brirolio.bsb.presenter;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.LoginRecordBean;
import com.brirolio.bsb.ui.kit.HomeKitDialog;
import com.brirolio.bsb.util.AnalyticsUtil;

/** From the cleared-balance notice to the rule of the clearing for the user's stage. */
final class ClearBalanceGoBuyListener implements View.OnClickListener {
    final HomePresenter presenter;
    final LoginRecordBean.Result result;
    final HomeKitDialog dialog;

    ClearBalanceGoBuyListener(HomePresenter presenter, LoginRecordBean.Result result, HomeKitDialog dialog) {
        this.presenter = presenter;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Both the activity and the rule text are read through HomePresenter's static accessors.
        Activity activity = HomePresenter.accessActivity(presenter);
        String rule = HomePresenter.accessCleanRuleText(presenter, result.getCleanStep());
        // The analytics event is skipped when no activity is available, but the navigation below
        // still runs.
        if (activity != null) {
            AnalyticsUtil.INSTANCE.trackClick(activity, "首页", "燃力清零", rule);
        }
        // fromType is always 1 from this dialog.
        ARouter.getInstance().build("/jump/exchangeList").withInt("fromType", 1).navigation(activity);
    }
}
