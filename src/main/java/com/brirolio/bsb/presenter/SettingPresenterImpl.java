/*
 * Checks for an app update. It puts the installed version name into a JSON body, posts it to the
 * update endpoint, and hands the parsed answer to the settings view. An anonymous observer
 * delivers the answer, and it is registered with the presenter so it can be disposed with it.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.UpgradBean;
import com.brirolio.bsb.mvp.contract.SettingPresenter;
import com.brirolio.bsb.mvp.contract.SettingView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The settings screen's update check: sends the installed version name and hands the server's
 * answer to the screen.
 */
public final class SettingPresenterImpl extends RxPresenter<SettingView> implements SettingPresenter {
    @Override
    public void checkUpdate() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The version name is read through the application instance, so MyApplication must be
            // initialised before checkUpdate runs.
            jsonObject.put("version", TimeUtils.DateFormatter.getVersionName(MyApplication.Companion.getInstance()));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // The observer receives the same path as the request, and loading is always shown while
        // the check runs.
        BaseObserver<UpgradBean> observer = new BaseObserver<UpgradBean>(getMView(), true, "api/common/newApp") {
            @Override
            public void onNext(UpgradBean data) {
                // The view is checked when the answer arrives, so a settings screen that has
                // closed gets nothing.
                if (getMView() != null) {
                    getMView().checkUpdateResult(data);
                }
            }
        };
        // The io transformer and then the response transformer are applied before subscribing, in
        // the same order as the other presenters.
        ApiClient.ApiManager.checkVersion(RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/common/newApp", false, 4, null))
                .compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }
}
