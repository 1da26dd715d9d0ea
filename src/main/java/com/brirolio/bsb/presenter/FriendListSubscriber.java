/*
 * Handles one page of the friend list. It shows the page on the owner's view, reports whether more
 * pages exist, and then advances the owner's page counter. On error, after the base handling, it
 * passes true to refreshComplete.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.MyFriendListBean;
import com.brirolio.bsb.mvp.contract.FriendRankView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class FriendListSubscriber extends BaseObserver<MyFriendListBean> {

    final FriendListPresenter owner;
    final boolean isLoadMore;

    FriendListSubscriber(FriendListPresenter owner, boolean isLoadMore, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.owner = owner;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onNext(MyFriendListBean myFriendListBean) {

        FriendRankView rankView = owner.getMView();
        if (rankView != null) {
            // A null bean with a view attached ends in a NullPointerException; with no view
            // attached the code falls through.
            if (myFriendListBean == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            rankView.showList(myFriendListBean, isLoadMore);
        }

        FriendRankView view = owner.getMView();
        if (view != null) {
            // A null anywhere along result, pageResult or count yields null here and then a
            // NullPointerException below.
            Integer count = (myFriendListBean != null && myFriendListBean.getResult() != null && myFriendListBean.getResult().getPageResult() != null) ? myFriendListBean.getResult().getPageResult().getCount() : null;
            if (count == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // More pages remain while the total exceeds what has been fetched: count 25 on page 2
            // of size 10 gives 25 > 20, true; on page 3, 25 > 30 gives false.
            view.refreshComplete(count > (owner.getCurrentPage() * owner.getPageSize()));
        }
        // The counter advances even when no view is attached, so the next request asks for the
        // following page.
        owner.setCurrentPage(owner.getCurrentPage() + 1);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        FriendRankView rankView = owner.getMView();
        if (rankView != null) {
            // The page counter is not advanced here, so a retry asks for the same page again.
            rankView.refreshComplete(true);
        }
    }
}
