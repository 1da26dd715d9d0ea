/*
 * Single-choice list of target goods where selectedPosition holds the chosen data index, or -1 for
 * none. setData preselects the first item only when it is flagged as the target, convert draws
 * that row with the selected icon, and getSelectedGoodsId turns the index back into a goods id.
 */
package com.brirolio.bsb.ui.adapter;

import android.widget.ImageView;

import com.brirolio.bsb.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.model.bean.TargetGoodsListBean;

import java.util.List;

public class TargetGoodsAdapter extends BaseQuickAdapter<TargetGoodsListBean.Result.GoodsResp, BaseViewHolder> {
    private int selectedPosition = -1;

    public TargetGoodsAdapter() {
        super(R.layout.view_target_goods_item, null);
    }

    public Integer getSelectedGoodsId() {
        // Returns null for -1 or any index outside the current data, such as a position set before
        // the list shrank.
        if (selectedPosition >= 0 && selectedPosition < mData.size()) {
            return mData.get(selectedPosition).getGoodsId();
        } else {
            return null;
        }
    }

    public void setData(List<TargetGoodsListBean.Result.GoodsResp> datas) {
        // A null or empty list, or a first item whose targetGoods is not 1, clears the selection.
        if (datas == null || datas.isEmpty() || datas.get(0).getTargetGoods() != 1) {
            selectedPosition = -1;
        } else {
            selectedPosition = 0;
        }
        setNewData(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TargetGoodsListBean.Result.GoodsResp item) {
        Glide.with(mContext)
                .load(item.getGoodsImg())
                .placeholder(R.drawable.placeholder)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.target_goods_img));

        helper.setText(R.id.target_goods_name, item.getGoodsName());
        helper.setText(R.id.target_goods_price, item.getGoodsPrice() + "+" + item.getDiamondPrice()+"火力值");
        // Header rows are subtracted so the layout position matches a data index: with one header,
        // layout position 1 is data index 0.
        if (helper.getLayoutPosition() - getHeaderLayoutCount() == selectedPosition) {
            helper.setImageResource(R.id.target_goods_selector, R.drawable.ic_target_selected);
        } else {
            helper.setImageResource(R.id.target_goods_selector, R.drawable.ic_target_unselected);
        }
    }

    /**
     * Only stores the index; callers must refresh the rows for the icons to change.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }
}
