/*
 * Shows a page of lottery goods on the owner's view, then reports whether more pages exist, then
 * advances the owner's page counter by one. After an error, refreshComplete receives true and the
 * counter stays where it was.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MyLotteryBean;
import com.brirolio.bsb.mvp.contract.LotteryView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class LotterySubscriber extends BaseObserver<MyLotteryBean> {

    final LotteryPresenter owner;
    final boolean isLoadMore;

    LotterySubscriber(LotteryPresenter owner, boolean isLoadMore, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onNext(MyLotteryBean myLotteryBean) {

        LotteryView lotteryView = owner.getMView();
        if (lotteryView != null) {
            // A null bean with a view attached ends in a NullPointerException.
            if (myLotteryBean == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            lotteryView.showLotteryList(myLotteryBean, isLoadMore);
        }

        LotteryView view = owner.getMView();
        if (view != null) {

            // The count is read directly from the result (no page wrapper); a null bean, result or
            // count gives null and then a NullPointerException below.
            Integer count = myLotteryBean != null ? myLotteryBean.getResult() != null ? myLotteryBean.getResult().getCount() : null : null;
            if (count == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Example: a count of 12 on page 1 of size 10 gives 12 > 10, true; on page 2, 12 > 20
            // gives false.
            view.refreshComplete(count > (owner.getCurrentPage() * owner.getPageSize()));
        }
        // The counter advances even without a view, because the next request must fetch the
        // following page.
        owner.setCurrentPage(owner.getCurrentPage() + 1);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        LotteryView view = owner.getMView();
        if (view != null) {
            view.refreshComplete(true);
        }
    }
}
