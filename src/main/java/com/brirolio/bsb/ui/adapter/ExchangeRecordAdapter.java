/*
 * Lists who exchanged a goods. Each row shows the exchanger's head image, with the default avatar
 * as placeholder, then the nickname, the exchange time and the count.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.ExchangeRecordBean;
import com.brirolio.bsb.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/** The exchanges of a goods: who exchanged it, when and how many. */
public final class ExchangeRecordAdapter extends BaseQuickAdapter<ExchangeRecordBean.Result.Exchange, BaseViewHolder> {
    /**
     * The activity passed in is the context that each head image is loaded with.
     */
    private final Activity activity;

    public ExchangeRecordAdapter(Activity activity, ArrayList<ExchangeRecordBean.Result.Exchange> records) {
        super(R.layout.item_exchange_record, records);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeRecordBean.Result.Exchange item) {
        ImageLoader.INSTANCE.loadImage(activity, item.getHeadImage(), R.drawable.ic_default_avatar, helper.getView(R.id.iv_exchange_head));
        helper.setText(R.id.tv_exchange_name, item.getNickname());
        helper.setText(R.id.tv_exchange_time, item.getExchangeTime());
        // The count is prefixed with "x", so an exchange of 3 reads "x3".
        helper.setText(R.id.tv_exchange_num, "x" + item.getExchangeNum());
    }
}
