/*
 * Binds each day bean of a month to one row of layout_sport_detail_item. BaseQuickAdapter calls
 * convert with the bean for each row it shows.
 */
package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.SportDataBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Day rows of a month: the date and weekday, the kilocalories and the steps.
 */
public final class SportDataDayAdapter extends BaseQuickAdapter<SportDataBean.Result.MyBMIMonth.MyBMIDay, BaseViewHolder> {

    public SportDataDayAdapter(List<SportDataBean.Result.MyBMIMonth.MyBMIDay> list) {
        super(R.layout.layout_sport_detail_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SportDataBean.Result.MyBMIMonth.MyBMIDay item) {
        // Two spaces separate the date from the weekday inside a single text view.
        helper.setText(R.id.tv_sport_time, item.getDayDate() + "  " + item.getWeekStr());
        helper.setText(R.id.tv_sport_kcal, item.getKcal() + " 卡路里（Kcal)");
        // String.valueOf is needed because an int passed to setText would be taken as a string
        // resource id.
        helper.setText(R.id.tv_sport_step, String.valueOf(item.getStepNum()));
    }
}
