/*
 * Loads the collect list page by page and sends collect requests for single goods. Each request
 * goes through ApiClient with the RxHelper transformers, and its observer is registered via
 * addDisposable. currentPage is state shared with CollectListObserver: loadCollectList sends it,
 * and the observer reads it for the more-pages test and then increments it after each successful
 * page. Two loads started before either one returns therefore send the same page number.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.CollectPresenter;
import com.brirolio.bsb.mvp.contract.CollectView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectListPresenter extends RxPresenter<CollectView> implements CollectPresenter {

    /**
     * Kept as a string because it goes into the JSON as "10". CollectListObserver parses it back
     * to an int for the more-pages test.
     */
    private final String pageSize;
    /**
     * The page to request next. It starts at 1 and is advanced by CollectListObserver after each
     * successful page.
     */
    private int currentPage;

    public CollectListPresenter() {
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

    public void loadCollectList(String globalUserId, boolean refresh) {
        try {
            // A refresh restarts at page 1. Otherwise the request asks for the page left by the
            // last successful response, or the same page again after an error.
            if (refresh) {
                currentPage = 1;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("currentPage", this.currentPage);
            jsonObject.put("globalUserId", globalUserId);
            jsonObject.put("pageSize", this.pageSize);

            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject,
                    "api/goods/ListGoodsCollections", false, 4, null);

            Flowable flowable = ApiClient.ApiManager.collectList(body)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer());
            // The collect list loads with showLoading false. The refresh flag travels with the
            // observer so that the view learns which kind of load finished.
            CollectListObserver observer = new CollectListObserver(this, refresh, this.getMView(), false);
            flowable.subscribeWith(observer);

            addDisposable(observer);
        } catch (JSONException e) {
            throw rethrow(e);
        }
    }

    /**
     * position is not sent to the server. UnCollectGoodsObserver carries it so that the view can
     * be told which list position the successful call was for.
     */
    public void collectGoods(int goodsId, String globalUserId, int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("globalUserId", globalUserId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/sendGoodsCollections", false, 4, null);

            Flowable flowable = ApiClient.ApiManager.collectProduct(body)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer());
            UnCollectGoodsObserver observer = new UnCollectGoodsObserver(this, position, this.getMView(), false);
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
