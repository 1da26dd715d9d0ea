/*
 * Subscribes to a MessageNoticePresenter request whose payload is discarded. Because onNext does
 * nothing, the inherited BaseObserver behaviour is all that runs.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.EmptyBean;
import com.brirolio.bsb.network.request.BaseObserver;

public final class EmptyObserver extends BaseObserver<EmptyBean> {
    final MessageNoticePresenter presenter;

    EmptyObserver(MessageNoticePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(EmptyBean data) {
    }
}
