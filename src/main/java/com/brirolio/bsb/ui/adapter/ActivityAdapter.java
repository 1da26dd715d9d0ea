package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.ActivityListBean;
import com.brirolio.bsb.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The cards of the activities tab: picture, name and tip, and a lock on locked activities. A tap on
 * a card goes to the adapter's item-child listener.
 */
public final class ActivityAdapter extends BaseQuickAdapter<ActivityListBean.Result, BaseViewHolder> {
    public ActivityAdapter(List<ActivityListBean.Result> data) {
        super(R.layout.item_activity, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListBean.Result item) {
        helper.setText(R.id.tv_activity_name, item.getActivityName())
                .setText(R.id.tv_activity_tip, item.getTip())
                .setGone(R.id.iv_activity_lock, item.isLocked())
                .addOnClickListener(R.id.rl_activity_item);
        ImageLoader.INSTANCE.loadImage(helper.itemView.getContext(), item.getPicUrl(), R.drawable.placeholder, helper.getView(R.id.iv_activity_pic));
    }
}
