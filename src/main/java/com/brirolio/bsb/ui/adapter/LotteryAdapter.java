/*
 * Binds one lottery entry per list row: the award time, a status label chosen from the open-prize
 * status, the prize image, the prize name and the participant count that triggers the draw.
 */
package com.brirolio.bsb.ui.adapter;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.MyLotteryBean;
import com.brirolio.bsb.util.ImageLoader;

import java.util.List;

public final class LotteryAdapter extends BaseQuickAdapter<MyLotteryBean.Result.Data, BaseViewHolder> {

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MyLotteryBean.Result.Data item) {
        if (helper != null) {
            // Clicks on this child view go to the adapter's item-child click listener, not to the
            // row click listener.
            helper.addOnClickListener(R.id.viewDivider);
        }
        if (helper != null) {
            TextView textOpenTime = helper.getView(R.id.textOpenTime);
            if (textOpenTime != null) {
                textOpenTime.setText(item == null ? null : item.getAwardTime());
            }
        }

        ImageView ivLotteryImg = helper == null ? null : helper.getView(R.id.ivLotteryImg);
        TextView tvLotteryStatus = helper == null ? null : helper.getView(R.id.tvLotteryStatus);


        Integer status = item == null ? null : item.getGoodsOpenprizeStatus();
        // Only a status of exactly 1 shows "待开奖" (awaiting draw); null, 0 or any other value shows
        // "已结束" (ended).
        if (status == null || status != 1) {
            if (tvLotteryStatus != null) {
                tvLotteryStatus.setText("已结束");
            }
        } else {
            if (tvLotteryStatus != null) {
                tvLotteryStatus.setText("待开奖");
            }
        }
        // Without the image view the bind stops here by throwing, so the prize name and
        // description below are not set.
        if (ivLotteryImg == null) {
            throw new NullPointerException();
        }
        ImageLoader.INSTANCE.loadImage(mContext, item == null ? null : item.getGoodsImg(), R.drawable.ic_placeholder, ivLotteryImg, 8);
        ((TextView) helper.getView(R.id.tvLotteryGoodsName)).setText("奖品：" + (item == null ? null : item.getGoodsName()));
        ((TextView) helper.getView(R.id.tvLotteryDesc)).setText("参与者达到" + (item == null ? null : (item.getParticipateTotal())) + "人时自动开奖");
    }

    public LotteryAdapter(List<MyLotteryBean.Result.Data> list) {
        super(R.layout.item_my_lottery, list);
    }
}
