/*
 * Receives the server's update answer and passes it to the main screen's checkUpdateResult. The
 * view is fetched from the presenter at delivery time.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.UpgradBean;
import com.brirolio.bsb.mvp.contract.MainView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Hands the server's answer about a newer version to the main screen.
 */
public final class VersionObserver extends BaseObserver<UpgradBean> {
    final VersionPresenter presenter;

    VersionObserver(VersionPresenter versionPresenter, BaseView baseView, boolean showLoading, String apiName) {
        // Unlike the other observers, this one passes the api name given by its caller.
        super(baseView, showLoading, apiName);
        this.presenter = versionPresenter;
    }

    @Override
    public void onNext(UpgradBean data) {
        MainView view = this.presenter.getMView();
        if (view != null) {
            view.checkUpdateResult(data);
        }
    }
}
