/*
 * Passes a new-notices response from a MessageNoticePresenter request to the current
 * MessageNoticeView. A null response or a detached view leaves the view untouched.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.MessageNoticeView;
import com.brirolio.bsb.model.bean.NewNoticesBean;
import com.brirolio.bsb.network.request.BaseObserver;

public final class NewNoticesObserver extends BaseObserver<NewNoticesBean> {

    final MessageNoticePresenter presenter;

    NewNoticesObserver(MessageNoticePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(NewNoticesBean newNoticesBean) {
        // A null response is dropped quietly here, unlike the observers that throw a null-pointer
        // exception when the payload is missing.
        if (newNoticesBean == null) {
            return;
        }

        MessageNoticeView mView = presenter.getMView();
        if (mView != null)
            mView.showNewNoticesInfo(newNoticesBean);

    }
}
