/*
 * Sends one request for the activity list with an empty JSON body and no loading indicator. It
 * composes the two RxHelper transformers onto the request and hands the result to an
 * ActivitiesSubscriber, which passes it to the view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.ActivitiesView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads the list of the app's activities.
 */
public final class ActivitiesPresenter extends RxPresenter<ActivitiesView> {
    public void getActivityList() {
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, new JSONObject(), "api/activity/list", false, 4, null);
        Flowable flowable = ApiClient.ApiManager.getActivityList(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
        // false keeps the indicator off, but BaseObserver still reports a failure to the view.
        ActivitiesSubscriber subscriber = new ActivitiesSubscriber(this, getMView(), false);
        flowable.subscribeWith(subscriber);
        // subscribeWith returns the same subscriber, and a ResourceSubscriber is a Disposable, so
        // it can go straight to addDisposable.
        addDisposable(subscriber);
    }
}
