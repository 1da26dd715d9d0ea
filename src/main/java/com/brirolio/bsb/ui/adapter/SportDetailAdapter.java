/*
 * Fills each exercise detail row with the day and weekday separated by two spaces, the calories
 * with a unit suffix and the step count as text; a null item leaves the row's views as they were.
 */
package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.model.bean.SportDetailBean;

import java.util.List;

public final class SportDetailAdapter extends BaseQuickAdapter<SportDetailBean.Result, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SportDetailBean.Result item) {
        if(item != null) {
            if(helper != null) {
                helper.setText(R.id.tv_sport_time, item.getDayDate() + "  " + item.getWeekStr());
            }

            if(helper != null) {
                // For example, 120 gives "120 卡路里（Kcal)".
                helper.setText(R.id.tv_sport_kcal, item.getKcal() + " 卡路里（Kcal)");
            }

            if(helper != null) {
                helper.setText(R.id.tv_sport_step, String.valueOf(item.getStepNum()));
            }
        }

    }

    public SportDetailAdapter(List<SportDetailBean.Result> list) {
        super(R.layout.layout_sport_detail_item, list);
    }
}
