package com.brirolio.bsb.ui.adapter;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.OrderListBean;
import com.brirolio.bsb.util.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The rows of an order tab: number, status, goods and price, and the buttons the order's status
 * allows (3 awaiting payment: cancel and pay; 1 shipped: confirm receipt; 5 cancelled and 11
 * finished: delete). Taps go to the adapter's item-child listener.
 */
public final class OrderListAdapter extends BaseQuickAdapter<OrderListBean.Result, BaseViewHolder> {
    public OrderListAdapter(List<OrderListBean.Result> data) {
        super(R.layout.item_order_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.Result item) {
        String status = item.getStatus();
        // Status codes are strings: "3" awaiting payment, "2" awaiting shipment, "1" shipped, "11"
        // finished, "5" cancelled.
        boolean unpaid = "3".equals(status);
        boolean shipped = "1".equals(status);
        // setGone shows a view when its flag is true. The button row shows for unpaid and shipped
        // orders, cancel only for unpaid ones, delete for cancelled and finished ones. One pay
        // button reads pay or confirm receipt.
        helper.setText(R.id.tv_order_number, "订单号：" + item.getOrderNum())
                .setText(R.id.tvOrderListStatus, statusText(status))
                .setText(R.id.tvOrderListGoodsName, item.getGoodsName())
                .setText(R.id.tvGoodsNum, "x" + item.getNum())
                .setText(R.id.tvGoodsPrice, price(item))
                .setText(R.id.tvOrderPay, unpaid ? "去支付" : "确认收货")
                .setGone(R.id.llOrderConfirm, unpaid || shipped)
                .setGone(R.id.tvOrderListConfirm, unpaid)
                .setGone(R.id.iv_delete_order, "5".equals(status) || "11".equals(status))
                .addOnClickListener(R.id.ll_order, R.id.iv_delete_order, R.id.tvOrderListConfirm, R.id.tvOrderPay);
        ImageLoader.INSTANCE.loadImage(helper.itemView.getContext(), item.getGoodsImg(), R.drawable.goods_placeholder, helper.getView(R.id.ivOrderListGoodsImage));
    }

    private static String statusText(String status) {
        switch (status) {
            case "3":
                return "待付款";
            case "2":
                return "待发货";
            case "1":
                return "待收货";
            case "11":
                return "已完成";
            case "5":
                return "已取消";
            default:
                // Any other code shows no status text.
                return "";
        }
    }

    /** The points the order costs, with its cash and fire value where it has them, e.g. "500+¥9.9". */
    private static String price(OrderListBean.Result item) {
        // The points price is always shown; cash and fire value are added after it.
        StringBuilder price = new StringBuilder(item.getGoodsPrice());
        // Cash is added only when it is neither "0" nor empty.
        if (!"0".equals(item.getGoodsCash()) && !item.getGoodsCash().isEmpty()) {
            price.append("+¥").append(item.getGoodsCash());
        }
        // Fire value is added when present and not "0", e.g. "500+¥9.9+2个火力值".
        if (item.getGoodsDiamondPriceValue() != null && !"0".equals(item.getGoodsDiamondPriceValue())) {
            price.append("+").append(item.getGoodsDiamondPriceValue()).append("个火力值");
        }
        return price.toString();
    }
}
