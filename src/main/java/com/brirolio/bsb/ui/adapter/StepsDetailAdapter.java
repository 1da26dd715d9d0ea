/*
 * Lists step changes: each row shows a description, a time and the change amount, whose sign and
 * colour come from the item's symbol flag.
 */
package com.brirolio.bsb.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.model.bean.StepsDetailBean;

import java.util.List;

public final class StepsDetailAdapter extends BaseQuickAdapter<StepsDetailBean.ResultBean.DataBean, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, StepsDetailBean.ResultBean.DataBean item) {
        if(helper != null) {
            helper.setText(R.id.tv_steps_detail_desc, item.getStepDesc());
        }

        if(helper != null) {
            helper.setText(R.id.tv_steps_detail_date, item.getIncreaseTime());
        }

        TextView stepNumText;
        if(helper != null) {
            stepNumText = helper.getView(R.id.tv_increaseStepNum);
        } else {
            stepNumText = null;
        }

        // A false flag shows a minus sign in green, true a plus sign in red, e.g. 300 with false
        // gives "-300" in green; both branches set the colour, so a recycled row never keeps the
        // previous one.
        if(!item.isSymbol()) {
            if(helper != null) {
                helper.setText(R.id.tv_increaseStepNum, "-" + item.getIncreaseStepNum());
            }

            if(stepNumText != null) {
                stepNumText.setTextColor(Color.GREEN);
            }
        } else {
            if(helper != null) {
                helper.setText(R.id.tv_increaseStepNum, "+" + item.getIncreaseStepNum());
            }

            if(stepNumText != null) {
                stepNumText.setTextColor(Color.RED);
            }
        }

    }

    public StepsDetailAdapter(Context context, List<? extends StepsDetailBean.ResultBean.DataBean> list) {
        // The unchecked cast lets callers pass a list of any subtype of the item class.
        super(R.layout.layout_steps_detail_item, (List<StepsDetailBean.ResultBean.DataBean>) list);
    }
}
