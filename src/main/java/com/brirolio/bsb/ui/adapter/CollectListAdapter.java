/*
 * Binds the user's collected goods as rows of image, name and price. Taps on the row and on its
 * button go to the adapter's item-child listener.
 */
package com.brirolio.bsb.ui.adapter;

import android.app.Activity;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.CollectListBean;
import com.brirolio.bsb.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/** The user's favourite goods: a tap on a row opens the goods, its button uncollects it. */
public final class CollectListAdapter extends BaseQuickAdapter<CollectListBean.Result.Data, BaseViewHolder> {
    private final Activity activity;

    public CollectListAdapter(Activity activity) {
        // Constructed with null data, so the adapter starts with no rows.
        super(R.layout.item_collect_list, null);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectListBean.Result.Data item) {
        ImageLoader.INSTANCE.loadImage(activity, item.getGoodsImg(), R.drawable.placeholder, helper.getView(R.id.iv_collect_goods_img));
        helper.setText(R.id.tv_collect_goods_name, item.getGoodsName());
        // A diamond price of exactly "0" shows the goods price alone; any other value joins both,
        // so goods price 99 and diamond price 20 read "99+20火力值".
        helper.setText(R.id.tv_collect_goods_price, "0".equals(item.getDiamondPrice())
                ? item.getGoodsPrice() : item.getGoodsPrice() + "+" + item.getDiamondPrice() + "火力值");
        helper.addOnClickListener(R.id.ll_collect_detail_product, R.id.tv_goods_intentional);
    }
}
