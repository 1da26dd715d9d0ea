/*
 * Lists 燃力 balance changes: each row shows the change's description, its creation time and the
 * amount, which is signed and coloured by the balance type.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.BurningForceDetailBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 燃力 change rows: what it was for, when, and the amount, "+" for what came in (balance type 1)
 * and "-" for what was spent.
 */
public final class BurningForceDetailAdapter extends BaseQuickAdapter<BurningForceDetailBean.Result.ListBean, BaseViewHolder> {
    public BurningForceDetailAdapter(Activity activity, List<BurningForceDetailBean.Result.ListBean> list) {
        // The activity is not kept; the colours are read through the adapter's mContext.
        super(R.layout.layout_steps_detail_item, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BurningForceDetailBean.Result.ListBean item) {
        // Only balance type 1 counts as income; every other type shows as spent. For example, type
        // 2 with amount 50 reads "-50" in text_dark, and type 1 with 50 reads "+50" in
        // colorPrimary.
        boolean income = item.getBalanceType() == 1;
        helper.setText(R.id.tv_steps_detail_desc, item.getBalanceTypeDesc());
        helper.setText(R.id.tv_steps_detail_date, item.getCreateTime());
        helper.setText(R.id.tv_increaseStepNum, (income ? "+" : "-") + item.getAmount());
        ((TextView) helper.getView(R.id.tv_increaseStepNum)).setTextColor(mContext.getResources().getColor(income ? R.color.colorPrimary : R.color.text_dark));
    }
}
