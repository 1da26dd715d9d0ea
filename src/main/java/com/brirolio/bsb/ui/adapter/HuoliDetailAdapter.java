/*
 * Lists 火力值 changes: each row shows the change's description, its creation time, and the amount
 * text as the server sends it, sign included, in the colour the server gives.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.HuoliDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 火力值 change rows: what it was for, when, and the signed amount in the colour the server gives.
 */
public final class HuoliDetailAdapter extends BaseQuickAdapter<HuoliDetailBean.Result.DetailsResps.Data, BaseViewHolder> {
    public HuoliDetailAdapter(Activity activity, List<HuoliDetailBean.Result.DetailsResps.Data> list) {
        super(R.layout.layout_steps_detail_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, HuoliDetailBean.Result.DetailsResps.Data item) {
        helper.setText(R.id.tv_steps_detail_desc, item.getDiamondDesc());
        helper.setText(R.id.tv_steps_detail_date, item.getCreateTime());
        // The amount is shown as given. The colour on the next line goes through Color.parseColor,
        // which throws IllegalArgumentException for a string it cannot parse.
        helper.setText(R.id.tv_increaseStepNum, item.getDiamondNumValue());
        ((TextView) helper.getView(R.id.tv_increaseStepNum)).setTextColor(Color.parseColor(item.getColor()));
    }
}
