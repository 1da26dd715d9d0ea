/*
 * Posts an empty JSON object to api/advertising/openScreen and delivers the
 * OpenScreenAdvertisingBean through a NavigationObserver. The observer is subscribed and then kept
 * through addDisposable.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.view.NavigationView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads which splash and banner ads the server wants shown.
 */
public final class NavigationPresenter extends RxPresenter<NavigationView> {
    public void loadData() {
        // The call needs no parameters, so the envelope wraps an empty object.
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, new JSONObject(), "api/advertising/openScreen", false, 4, null);
        Flowable flowable = ApiClient.ApiManager.getOpenScreenAdvertising(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
        // Passes false for the constructor argument that NavigationObserver names showLoading.
        NavigationObserver observer = new NavigationObserver(this, getMView(), false);
        flowable.subscribeWith(observer);
        addDisposable(observer);
    }
}
