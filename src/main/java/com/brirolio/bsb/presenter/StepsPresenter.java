/*
 * Loads step details page by page for the StepsDetailView. It sends currentPage, the user id and
 * pageSize through ApiClient and hands the results to StepsDetailObserver. currentPage is shared
 * with that observer, which reads it for the more-pages test and increments it after each
 * successful page. A refresh sets it back to 1 first, and this load passes true for showLoading.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.StepsDetailPresenter;
import com.brirolio.bsb.mvp.contract.StepsDetailView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class StepsPresenter extends RxPresenter<StepsDetailView> implements StepsDetailPresenter {

    /**
     * Sent to the server as the string "10". StepsDetailObserver parses it back to an int.
     */
    private final String pageSize;
    private int currentPage;

    public StepsPresenter() {
        currentPage = 1;
        pageSize = "10";
    }

    public final int getCurrentPage() {
        return currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final String getPageSize() {
        return pageSize;
    }

    @Override
    public void loadStepsDetail(String globalUserId, boolean refresh) {
        try {
            if (refresh) {
                // This must happen before the JSON is built, or a refresh would request the page
                // after the last one loaded.
                currentPage = 1;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("globalUserId", globalUserId);
            jsonObject.put("pageSize", pageSize);

            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE,
                    jsonObject, "api/step/stepDetail", false, 4, null);

            Flowable flowable = ApiClient.ApiManager.stepDetails(body)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer());
            StepsDetailObserver observer = new StepsDetailObserver(this, refresh, this.getMView(), true);
            flowable.subscribeWith(observer);

            addDisposable(observer);
        } catch (JSONException e) {
            // Lets the checked JSONException from put escape without a throws clause.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
