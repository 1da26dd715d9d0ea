/*
 * Receives the feedback save response and, without reading its content, calls
 * submitFeedbackSuccess on the owning presenter's view when getMView returns one.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.FeedBackView;
import com.brirolio.bsb.network.request.BaseObserver;

public final class FeedbackSubscriber extends BaseObserver<Object> {

    final FeedbackPresenter owner;

    FeedbackSubscriber(FeedbackPresenter owner, BaseView view, boolean showLoading) {
        super(view, showLoading, null, 4, null);
        this.owner = owner;
    }

    @Override
    public void onNext(Object data) {

        // The view is read from the presenter at delivery time, not taken from the one passed to
        // the constructor.
        FeedBackView view = owner.getMView();
        if (view != null) {
            view.submitFeedbackSuccess();
        }

    }
}
