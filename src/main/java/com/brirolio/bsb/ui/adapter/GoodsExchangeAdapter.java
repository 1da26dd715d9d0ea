/*
 * Shows goods that can be exchanged for steps in a RecyclerView, using one of two row layouts per
 * item. getItemViewType picks the layout from the item's diamond price, onCreateViewHolder
 * inflates the matching holder, and onBindViewHolder reports an exposure event and fills the
 * holder's views. The category given at construction decides whether plain rows show a cash part
 * with a struck-through price or an exchange count. Row taps are forwarded by position to the
 * listener set with setOnItemClickListener, and setGoods swaps the whole list and redraws every
 * row.
 */
package com.brirolio.bsb.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.bumptech.glide.Glide;
import com.brirolio.bsb.model.bean.GoodsBean;
import com.brirolio.bsb.model.bean.HomeGoodsBean;
import com.brirolio.bsb.util.AnalyticsUtil;

import java.util.List;

/**
 * 商品兑换列表adapter
 */
public class GoodsExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list; getItemCount treats null as empty, but it must be non-null whenever rows are
     * bound.
     */
    private List<GoodsBean> goods;
    private Context context;
    /**
     * Receives row taps; it must be set before any row is tapped, because the click handlers call
     * it without a null check.
     */
    public GoodsItemClickListener itemClickListener;
    /**
     * Area label sent with every exposure event and also used as the prefix of the reported slot
     * name.
     */
    private String areaName;
    /**
     * Fixed at construction; only GOODSCATEGORYNEW_BYZX switches plain rows to the price-plus-cash
     * layout.
     */
    private int goodsCategory; // 商品分类

    public void setOnItemClickListener(GoodsExchangeAdapter.GoodsItemClickListener onItemClickListener){
        this.itemClickListener = onItemClickListener;
    }

    public GoodsExchangeAdapter(Context context, List<GoodsBean> goods, String areaName, int goodsCategoryNew) {
        this.context = context;
        this.goods = goods;
        this.areaName = areaName;
        this.goodsCategory = goodsCategoryNew;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;
        // View type 2 gets the diamond layout; every other value, including 1, falls through to
        // the plain layout.
        if (viewType == 2) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fire_goods, viewGroup, false);
            return new DiamondGoodsViewHolder(view);
        }
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_step_goods_item, viewGroup, false);
        return new GoodsViewHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GoodsBean item = goods.get(position);
        // Runs on every bind, so a row scrolled back into view or rebound after setGoods reports
        // exposure again; the slot is areaName plus the 1-based position, e.g. area "A" at
        // position 0 gives "A1".
        AnalyticsUtil.INSTANCE.trackGoodsExposure(
                context,
                areaName,
                "步数换物",
                item.getExchange_type(),
                item.getGoodsName(),
                item.getTrade_type(),
                String.valueOf(item.getId()),
                areaName + (position + 1),
                item.getCategory(),
                "列表"
                );
        // The holder type, not the item, selects the branch, so it follows the view type chosen in
        // getItemViewType.
        if (holder instanceof GoodsViewHolder) {
            TextView signDescText = ((GoodsViewHolder) holder).signDescText;
            // An empty or null sign description hides the label instead of leaving stale text from
            // a recycled row.
            if (TextUtils.isEmpty(goods.get(position).getSignDesc())) {
                signDescText.setVisibility(View.GONE);
            } else {
                signDescText.setVisibility(View.VISIBLE);
                signDescText.setText(goods.get(position).getSignDesc());
            }
            ((GoodsViewHolder) holder).clickLayout.setOnClickListener(v -> {
                itemClickListener.onItemClick(position);
            });
            // In this category the exchange count is hidden and the price reads price plus cash,
            // e.g. price "100" and cash "9.90" give "100+￥9.90", while the cash alone also appears
            // struck through; the strike-through flag is ORed into the paint's existing flags so
            // the others stay set.
            if (goodsCategory == GoodsBean.GOODSCATEGORYNEW_BYZX) {
                ((GoodsViewHolder) holder).exchangeNumText.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).cashLabel.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).strikeCashText.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).strikeCashText.getPaint().setFlags(((GoodsViewHolder) holder).strikeCashText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((GoodsViewHolder) holder).priceText.setText(item.getGoodsPrice() + "+￥" + item.getFormatGoodsCash());
                ((GoodsViewHolder) holder).strikeCashText.setText(item.getFormatGoodsCash());
            } else {
                ((GoodsViewHolder) holder).cashLabel.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).strikeCashText.setVisibility(View.GONE);
                ((GoodsViewHolder) holder).exchangeNumText.setVisibility(View.VISIBLE);
                ((GoodsViewHolder) holder).exchangeNumText.setText("兑换人数:" + goods.get(position).getExchangeNum());
                ((GoodsViewHolder) holder).priceText.setText(item.getGoodsPrice());
            }
            ((GoodsViewHolder) holder).levelText.setCompoundDrawablesWithIntrinsicBounds(HomeGoodsBean.Companion.getGoodsLevelImageRes(item.getSegment()), 0, 0, 0);
            ((GoodsViewHolder) holder).nameText.setText(goods.get(position).getGoodsName());
            // Glide shows the placeholder until the image loads and ties the request to the given
            // context's lifecycle.
            Glide.with(context)
                    .load(goods.get(position).getGoodsImg())
                    .placeholder(R.drawable.placeholder)
                    .into(((GoodsViewHolder) holder).imageView);
        } else if (holder instanceof DiamondGoodsViewHolder) {
            // Diamond rows always show the exchange count and one combined price, e.g. price "100"
            // and diamond price "5" give "100+5火力值".
            if (TextUtils.isEmpty(goods.get(position).getSignDesc())) {
                ((DiamondGoodsViewHolder) holder).signDescText.setVisibility(View.GONE);
            } else {
                ((DiamondGoodsViewHolder) holder).signDescText.setVisibility(View.VISIBLE);
                ((DiamondGoodsViewHolder) holder).signDescText.setText(goods.get(position).getSignDesc());
            }
            ((DiamondGoodsViewHolder) holder).levelText.setCompoundDrawablesWithIntrinsicBounds(HomeGoodsBean.Companion.getGoodsLevelImageRes(item.getSegment()), 0, 0, 0);
            ((DiamondGoodsViewHolder) holder).clickLayout.setOnClickListener((View view) -> {
                itemClickListener.onItemClick(position);
            });
            ((DiamondGoodsViewHolder) holder).priceDiamondText.setText(item.getGoodsPrice() + "+" + item.getDiamondPrice() + "火力值");
            ((DiamondGoodsViewHolder) holder).exchangeNumText.setText("兑换人数:" + item.getExchangeNum());
            ((DiamondGoodsViewHolder) holder).nameText.setText(goods.get(position).getGoodsName());
            Glide.with(context)
                    .load(goods.get(position).getGoodsImg())
                    .placeholder(R.drawable.placeholder)
                    .into(((DiamondGoodsViewHolder) holder).imageView);


        }


    }

    /**
     * Stores the given list reference and redraws all rows, which also rebinds the positions
     * captured by the click handlers.
     */
    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods == null ? 0 : goods.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Exact string comparison: "0" gives type 1 (plain), anything else such as "5" or "0.0"
        // gives type 2 (diamond); a null diamond price throws here.
        if (goods.get(position).getDiamondPrice().equals("0")) {
            return 1;
        }
        return 2;
    }

    /**
     * 标签不带钻石的item
     */
    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameText;
        public TextView signDescText;
        public TextView priceText;
        public LinearLayout clickLayout;
        public TextView exchangeNumText;
        public TextView levelText;
        public TextView strikeCashText;
        public TextView cashLabel;

        /**
         * Looks up every view once per holder so each bind reuses the references; levelText
         * carries the segment icon as its left drawable.
         */
        public GoodsViewHolder(View itemView) {
            super(itemView);
            // cashLabel and strikeCashText are shown only for GOODSCATEGORYNEW_BYZX rows and
            // hidden otherwise.
            this.cashLabel = itemView.findViewById(R.id.tv_origin_price_tag);
            this.strikeCashText = itemView.findViewById(R.id.tv_origin_price);
            this.levelText = itemView.findViewById(R.id.tv_exchange);
            this.priceText = itemView.findViewById(R.id.tv_goods_price);
            this.clickLayout = itemView.findViewById(R.id.card_root);
            this.exchangeNumText = itemView.findViewById(R.id.tv_exchange_num);
            this.imageView = itemView.findViewById(R.id.iv_goods_img);
            this.nameText = itemView.findViewById(R.id.tv_goods_name);
            this.signDescText = itemView.findViewById(R.id.tv_sign_desc);
        }
    }

    /**
     * 标签带钻石的item
     */
    public static class DiamondGoodsViewHolder extends RecyclerView.ViewHolder {
        public TextView levelText;
        public TextView priceDiamondText;
        public LinearLayout clickLayout;
        public TextView exchangeNumText;
        public ImageView imageView;
        public TextView nameText;
        public TextView signDescText;

        /**
         * The diamond layout has no cash part; the price and diamond cost share priceDiamondText.
         */
        public DiamondGoodsViewHolder(View itemView) {
            super(itemView);
            this.levelText = itemView.findViewById(R.id.frie_tv_exchange);
            this.priceDiamondText = itemView.findViewById(R.id.tv_fire_goods_price);

            this.clickLayout = itemView.findViewById(R.id.fire_card_root);
            this.exchangeNumText = itemView.findViewById(R.id.tv_exchange_fire_num);
            this.imageView = itemView.findViewById(R.id.iv_fire_goods_img);
            this.nameText = itemView.findViewById(R.id.tv_fire_goods_name);
            this.signDescText = itemView.findViewById(R.id.tv_sign_fire_desc);
        }
    }

    public interface GoodsItemClickListener {
        /**
         * pos is the adapter position captured when the row was bound.
         */
        void onItemClick(int pos);
    }
}
