package com.brirolio.bsb.ui.adapter;

import android.view.View;

import com.brirolio.bsb.model.bean.SportDataBean;

/**
 * The footer under a month's latest days: opens the daily steps of the whole month.
 */
final class SportDataMoreClickListener implements View.OnClickListener {
    final SportDataMonthAdapter adapter;
    final SportDataBean.Result.MyBMIMonth month;

    SportDataMoreClickListener(SportDataMonthAdapter adapter, SportDataBean.Result.MyBMIMonth month) {
        this.adapter = adapter;
        this.month = month;
    }

    @Override
    public void onClick(View v) {
        // The month goes under "month_id" so the step detail screen shows that month's days.
        adapter.navigateTo("/jump/sportStepDetail", "month_id", month.getMonth());
    }
}
