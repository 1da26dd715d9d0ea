/*
 * Tells the height-guide view that the jump-later request succeeded, by calling
 * showLaterTalkResult.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.HeightGuideView;
import com.brirolio.bsb.network.request.BaseObserver;

public final class JumpLaterObserver extends BaseObserver<Object> {
    final JumpLaterPresenterImpl presenter;

    JumpLaterObserver(JumpLaterPresenterImpl jumpLaterPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = jumpLaterPresenterImpl;
    }

    @Override
    public void onNext(Object data) {
        // The response body is ignored. If no view is attached at delivery time, nothing happens.
        HeightGuideView heightGuideView = this.presenter.getMView();
        if (heightGuideView != null) {
            heightGuideView.showLaterTalkResult();
        }
    }
}
