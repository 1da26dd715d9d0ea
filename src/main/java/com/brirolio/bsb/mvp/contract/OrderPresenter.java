package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface OrderPresenter extends BasePresenter<OrderView> {
    /** Loads a page of the user's orders with the status (0 all): the first page on a refresh, else the next. */
    void loadOrderList(String token, int status, boolean isRefresh, boolean isLoadMore);

    void cancelOrder(String orderId);

    /**
     * Takes the order id as an int, while the other order calls take a String.
     */
    void deleteOrder(int orderId);

    void confirmReceipt(String orderId);

    void payOrder(String orderId);
}
