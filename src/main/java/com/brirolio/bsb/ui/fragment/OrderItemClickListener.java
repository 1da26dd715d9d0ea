/*
 * Dispatches taps on the child views of an order row by view id, acting on the order at the tapped
 * position in the list it shares with OrderFragment. Navigation and dialogs go through
 * OrderFragment's static helpers, which first record the position or order id in the fragment.
 * Payment and receipt confirmation go straight to the fragment's presenter.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.OrderListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

/**
 * Taps in an order row: the row opens the order's detail; its buttons cancel or pay an unpaid
 * order, confirm the receipt of a shipped one, or delete a cancelled or finished one.
 */
final class OrderItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final OrderFragment fragment;
    final ArrayList<OrderListBean.Result> orders;

    OrderItemClickListener(OrderFragment fragment, ArrayList<OrderListBean.Result> orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The list must be the one the adapter shows, or the position picks the wrong order; the
        // id is turned into a string for the routes and the presenter calls.
        OrderListBean.Result order = this.orders.get(position);
        String orderId = String.valueOf(order.getOrderId());
        int id = view.getId();
        if (id == R.id.ll_order) {
            OrderFragment.gotoActivity(this.fragment, "/jump/orderDetail", "orderId", orderId);
        } else if (id == R.id.iv_delete_order) {
            OrderFragment.setSelectedPosition(this.fragment, position);
            OrderFragment.showDeleteDialog(this.fragment, order.getOrderId());
        } else if (id == R.id.tvOrderListConfirm) {
            OrderFragment.setOrderId(this.fragment, orderId);
            OrderFragment.showCancelDialog(this.fragment, orderId);
        } else if (id == R.id.tvOrderPay) {
            OrderFragment.setOrderId(this.fragment, orderId);
            // The same button pays when the status is "3" and confirms receipt when it is "1"; any
            // other status does nothing.
            if ("3".equals(order.getStatus())) {
                this.fragment.getMPresenter().payOrder(orderId);
            } else if ("1".equals(order.getStatus())) {
                this.fragment.getMPresenter().confirmReceipt(orderId);
            }
        }
    }
}
