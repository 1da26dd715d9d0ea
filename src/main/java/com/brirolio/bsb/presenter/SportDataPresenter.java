/*
 * Requests the current user's exercise summary and hands it to SportDataSubscriber, which passes
 * it to the view. The subscriber shows loading and is registered with the presenter so it can be
 * disposed with it. Any exception raised while building the request is rethrown unchanged.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.SportDataView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads the user's exercise data: the totals and the months with their latest days.
 */
public final class SportDataPresenter extends RxPresenter<SportDataView> {
    public void loadSportData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/mybmi/selectMyBMI", false, 4, null);
            // The raw Flowable drops the generic type, which is why subscribeWith accepts the
            // subscriber without a cast.
            Flowable flowable = ApiClient.ApiManager.getSportData(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            SportDataSubscriber subscriber = new SportDataSubscriber(this, getMView(), true);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
        } catch (Throwable e) {
            // sneakyRethrow never returns normally. The throw exists only to satisfy the compiler,
            // so a JSONException leaves this method as itself, not wrapped.
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable is thrown as is.
        throw (T) thrown;
    }
}
