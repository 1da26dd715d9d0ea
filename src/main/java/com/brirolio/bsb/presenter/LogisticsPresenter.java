/*
 * Sends one POST with the user's globalUserId, the tracking number and the carrier code, and
 * delivers the reply through LogisticsObserver, which is also registered with addDisposable.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.view.LogisticsView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Looks up the way a parcel has gone, by its tracking number and its carrier's code.
 */
public final class LogisticsPresenter extends RxPresenter<LogisticsView> {

    public void queryLogistics(String num, String code) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("logisticsNum", num);
            jsonObject.put("logisticsCode", code);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/order/logistics", false, 4, null);
            // A raw Flowable, so the element type is not checked at compile time; ioTransformer
            // and then responseTransformer unwrap the reply for the observer.
            Flowable flowable = ApiClient.ApiManager.queryLogistics(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            LogisticsObserver observer = new LogisticsObserver(this, getMView(), true);
            flowable.subscribeWith(observer);
            addDisposable(observer);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown as it is while
        // the compiler treats it as unchecked; the RuntimeException return type is never produced
        // and only lets callers write throw sneakyRethrow(e).
        throw (T) thrown;
    }
}
