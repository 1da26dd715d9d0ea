/*
 * Lists a parcel's tracking nodes in the order given; each row shows the node's description text
 * and its time.
 */
package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.LogistcsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The stations of a parcel's way, one row each: what happened and when.
 */
public final class LogisticsStatusAdapter extends BaseQuickAdapter<LogistcsBean.Result.Node, BaseViewHolder> {
    public LogisticsStatusAdapter(List<LogistcsBean.Result.Node> data) {
        super(R.layout.item_logistics_status, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogistcsBean.Result.Node item) {
        // Here getContext returns the node's description text, not an Android Context.
        helper.setText(R.id.tv_logistics_desc, item.getContext())
                .setText(R.id.tv_logistics_time, item.getTime());
    }
}
