/*
 * Lists friends in the order given: place, avatar with the default avatar as placeholder, nickname
 * and step count.
 */
package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.MyFriendListBean;
import com.brirolio.bsb.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * Friends in list order: place, avatar, nickname and today's steps.
 */
public final class FriendRankAdapter extends BaseQuickAdapter<MyFriendListBean.Result.PageResult.Data, BaseViewHolder> {
    public FriendRankAdapter(ArrayList<MyFriendListBean.Result.PageResult.Data> data) {
        super(R.layout.item_friend_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendListBean.Result.PageResult.Data item) {
        // The place counts from 1, after any header rows. With one header, the row at layout
        // position 1 is place 1 and position 2 is place 2.
        helper.setText(R.id.tv_number, String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 1))
                .setText(R.id.tv_nickname, item.getNickname())
                .setText(R.id.tv_step, String.valueOf(item.getStepNum()));
        ImageLoader.INSTANCE.loadImage(helper.itemView.getContext(), item.getHeadImage(), R.drawable.ic_default_avatar, helper.getView(R.id.iv_head));
    }
}
