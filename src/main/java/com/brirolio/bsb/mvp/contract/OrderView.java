package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OrderListBean;
import com.brirolio.bsb.model.bean.WXPayBean;

/**
 * The order list screen; each success callback answers one OrderPresenter call.
 */
public interface OrderView extends BaseView {
    void showOrderList(OrderListBean data, boolean isMore);

    /** The load is over; more orders may be loaded only when [loadMore]. */
    void refreshComplete(boolean loadMore);

    void confirmOrderSuccess();

    void removeSelectedOrder();

    void cancelOrderSuccess();

    void showPayResult(WXPayBean data);
}
