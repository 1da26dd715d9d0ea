/*
 * Receives one page of an uploader's video list and passes it to the personal page's view, then
 * tells the view whether another page can be loaded. Both callbacks fetch the view from the owning
 * presenter at delivery time, so a view that has already gone is skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.OtherPersonIndexListInfoBean;
import com.brirolio.bsb.mvp.view.OtherPersonIndexView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Delivers one page of an uploader's videos; more remain while count exceeds pageNum × pageSize.
 */
final class OtherPersonVideoObserver extends BaseObserver<OtherPersonIndexListInfoBean> {
    final OtherPersonIndexPresenter owner;
    final int pageNum;
    final int pageSize;

    OtherPersonVideoObserver(OtherPersonIndexPresenter owner, int pageNum, int pageSize, BaseView view) {
        super(view, false);
        this.owner = owner;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public void onNext(OtherPersonIndexListInfoBean data) {
        OtherPersonIndexView view = owner.getMView();
        if (view != null) {
            view.showVideoDetailsResult(data);
            // Example: count 25 with pageNum 2 and pageSize 10 gives 25 > 20, so more remain. With
            // count 20 the result is false and the list is finished.
            view.refreshComplete(data.getResult().getCount() > pageNum * pageSize);
        }
    }

    @Override
    public void onError(Throwable t) {
        super.onError(t);
        OtherPersonIndexView view = owner.getMView();
        if (view != null) {
            // A failed page passes true, the same value that means more pages remain, so an error
            // never marks the list as finished.
            view.refreshComplete(true);
        }
    }
}
