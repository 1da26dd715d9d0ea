/*
 * Loads the prize panel and performs single draws. Both requests carry only the user id, built by
 * one shared helper. Each uses an anonymous observer that checks the view when the answer arrives
 * and is registered with the presenter through addDisposable. Neither request shows loading.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.LotteryBtnBean;
import com.brirolio.bsb.model.bean.SnatchBean;
import com.brirolio.bsb.mvp.view.SnatchView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lucky treasure panel: its prizes and the user's draws.
 */
public final class SnatchPresenter extends RxPresenter<SnatchView> {

    /**
     * Builds the body that both calls share: the user id under globalUserId, tagged with the given
     * api path. A JSONException becomes an unchecked exception.
     */
    private RequestBody body(String api) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("globalUserId", getGlobalUserId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, api, false, 4, null);
    }

    public void requestSnatchData() {
        // Loading is off, so the panel refreshes without a loading indicator.
        BaseObserver<SnatchBean> observer = new BaseObserver<SnatchBean>(getMView(), false, null, 4, null) {
            @Override
            public void onNext(SnatchBean data) {
                if (getMView() != null) {
                    getMView().showSnatch(data);
                }
            }
        };
        // The same path is used for the body and the endpoint. The view is told only when the
        // answer arrives.
        ApiClient.ApiManager.getSnatchInfo(body("api/prizeDraw/info")).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }

    /** Draws once; a failed draw reaches the view's showError. */
    public void doPrizeDraw() {
        // Each call sends one request. Repeated taps send repeated draws, because nothing here
        // blocks a second call.
        BaseObserver<LotteryBtnBean> observer = new BaseObserver<LotteryBtnBean>(getMView(), false, null, 4, null) {
            @Override
            public void onNext(LotteryBtnBean data) {
                if (getMView() != null) {
                    getMView().showDoPrizeDraw(data);
                }
            }
        };
        ApiClient.ApiManager.doPrizeDraw(body("api/prizeDraw/draw")).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }
}
