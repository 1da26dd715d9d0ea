/*
 * Builds the two detail requests, each with its own subscriber that is handed to addDisposable.
 * The paged request sends currentPage as it stands at call time. The package-private getter and
 * setter make that page reachable from HuoliDetailSubscriber in the same package.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.BurningForceView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's 燃力 changes (all at once) and 火力值 changes (page by page; the subscriber
 * advances the page after each page it hands on).
 */
public final class BurningForcePresenter extends RxPresenter<BurningForceView> {
    /**
     * Items per page. Since pages count from 1, page 3 covers items 21 to 30.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Counts from 1. This state is shared between the presenter and its paging subscriber.
     */
    private int currentPage = 1;

    int getCurrentPage() {
        return currentPage;
    }

    void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /** A refresh starts again at the first page; otherwise the next page is loaded. */
    public void loadHuoliDetail(boolean isRefresh) {
        // The reset happens before the body is built, so a refresh asks for page 1.
        if (isRefresh) {
            currentPage = 1;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            // The page is read now, not when the answer arrives, so two loads started before the
            // first one answers both ask for the same page.
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", PAGE_SIZE);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/diamond/v1/detail", false, 4, null);
            HuoliDetailSubscriber subscriber = new HuoliDetailSubscriber(this, getMView());
            ApiClient.ApiManager.getHuoliDetail(body).compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(subscriber);
            addDisposable(subscriber);
        } catch (JSONException e) {
            // JSONException is wrapped as IllegalStateException here, whereas BmiPresenter
            // rethrows it unwrapped.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Uses the userId argument rather than getGlobalUserId, and sends no paging fields.
     */
    public void loadBurningForceDetail(String userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", userId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/balance/v1/detail", false, 4, null);
            BurningForceDetailSubscriber subscriber = new BurningForceDetailSubscriber(this, getMView());
            ApiClient.ApiManager.getBurningForceDetail(body).compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(subscriber);
            addDisposable(subscriber);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
