/*
 * Requests the daily steps of one month for the current user, with the month sent as given.
 * SportDetailSubscriber passes the result to the view. The subscriber shows loading and is
 * registered with the presenter. Exceptions raised while building the request are rethrown
 * unchanged.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.SportStepsDetailView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads the user's steps of each day of a month.
 */
public final class SportStepsDetailPresenter extends RxPresenter<SportStepsDetailView> {
    /**
     * monthId is passed on without checking, so its format must be one the server accepts. A null
     * value leaves the month key out of the JSON.
     */
    public void loadSportDetail(String monthId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("month", monthId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/mybmi/selectMyBMIDayMonthList", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.selectMyBMIDayMonthList(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            SportDetailSubscriber subscriber = new SportDetailSubscriber(this, getMView(), true);
            flowable.subscribeWith(subscriber);
            addDisposable(subscriber);
        } catch (Throwable e) {
            // The exception leaves the method unchanged, as in SportDataPresenter. sneakyRethrow
            // itself always throws.
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
