/*
 * Receives one page of orders for OrderPresenterImpl and shows it, passing isLoadMore on with it.
 * It tells the view whether more pages remain, then advances currentPage; on failure it leaves the
 * page alone.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OrderListBean;
import com.brirolio.bsb.mvp.contract.OrderView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands one page of orders to the view, says whether more remain, and advances the page.
 */
public final class OrderListObserver extends BaseObserver<OrderListBean> {
    final OrderPresenterImpl presenter;
    /**
     * Fixed per request and passed unchanged to showOrderList.
     */
    final boolean isLoadMore;

    OrderListObserver(OrderPresenterImpl presenter, boolean isLoadMore, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onNext(OrderListBean data) {
        OrderView view = this.presenter.getMView();
        if (view != null) {
            view.showOrderList(data, this.isLoadMore);
            // pageSize is 10 in OrderPresenterImpl: with a total of 25, page 2 gives 25 > 20, so
            // more remain, and page 3 gives 25 > 30, so none remain.
            view.refreshComplete(data.getPage().getTotal() > this.presenter.getCurrentPage() * this.presenter.getPageSize());
        }
        // Advanced only here, on success and even with no view, so the next loadOrderList asks for
        // the following page.
        this.presenter.setCurrentPage(this.presenter.getCurrentPage() + 1);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        OrderView view = this.presenter.getMView();
        if (view != null) {
            // The page is not advanced, so a retry requests the same page.
            view.refreshComplete(true);
        }
    }
}
