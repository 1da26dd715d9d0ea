/*
 * Delivers a message-notice page to the MessageNoticeView, then reports whether more pages remain.
 * It compares the server's total count with page times pageSize, both fixed when the observer was
 * built. Unlike the collect and steps observers, it changes no page counter in the presenter. A
 * null response is dropped without calling refreshComplete, while an error calls
 * refreshComplete(true).
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.MessageNoticeView;
import com.brirolio.bsb.model.bean.MessageNoticeBean;
import com.brirolio.bsb.network.request.BaseObserver;
import kotlin.jvm.internal.Intrinsics;

public final class MessageNoticeObserver extends BaseObserver<MessageNoticeBean> {

    /**
     * page and pageSize are snapshots taken from the caller, so a later change in the presenter
     * does not affect this response.
     */
    final int page;

    final int pageSize;

    final MessageNoticePresenter presenter;

    MessageNoticeObserver(MessageNoticePresenter presenter, int page, int pageSize, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void onNext(MessageNoticeBean messageNoticeBean) {
        if (messageNoticeBean == null) {
            return;
        }

        MessageNoticeView mView = presenter.getMView();
        if (mView != null)
            mView.showMessageNoticeInfo(messageNoticeBean);
        MessageNoticeView view = presenter.getMView();
        if (view != null) {
            MessageNoticeBean.Result result = messageNoticeBean.getResult();
            Integer count = result != null ? result.getCount() : null;
            if (count == null) {
                Intrinsics.throwNpe();
            }
            // For example, a count of 15 on page 1 with pageSize 10 gives 15 > 10, so more pages
            // remain. On page 2 it gives 15 > 20, which is false.
            view.refreshComplete(count.intValue() > page * pageSize);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        MessageNoticeView mView = presenter.getMView();
        if (mView != null)
            mView.refreshComplete(true);
    }
}
