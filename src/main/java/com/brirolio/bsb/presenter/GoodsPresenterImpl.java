/*
 * Drives the goods screen: loading a product's details, collecting a product, setting a target
 * product and reporting a watched video. Each method writes its fields into a JSONObject and
 * builds a RequestBody for its API path. It then runs the matching ApiManager call through the io
 * and response transformers and subscribes an observer that hands the parsed bean to a GoodsView
 * method. loadProductDetail and setTargetGoods take the user id from the inherited
 * getGlobalUserId. collectProduct and watchVideoEarnFirepower take it as an argument. Every
 * subscription is registered with addDisposable.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.GoodsContract;
import com.brirolio.bsb.mvp.contract.GoodsView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class GoodsPresenterImpl extends RxPresenter<GoodsView> implements GoodsContract {
    /**
     * Collects the product for the given user, with showLoading false. The result arrives through
     * CollectGoodsObserver and showCollectInfo.
     */
    public void collectProduct(int goodsId, @NotNull String globalUserId) {
        try {
            Intrinsics.checkParameterIsNotNull(globalUserId, "globalUserId");
            JSONObject jsonObject = new JSONObject();
            // goodsId goes into the body as a JSON number. loadProductDetail sends its id as a
            // string instead.
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("globalUserId", globalUserId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/sendGoodsCollections", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.collectProduct(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            CollectGoodsObserver collectGoodsObserver = new CollectGoodsObserver(this, getMView(), false);
            flowable.subscribeWith(collectGoodsObserver);
            Intrinsics.checkExpressionValueIsNotNull(collectGoodsObserver, "ApiManager.collectProduc\u2026     }\n                })");
            addDisposable(collectGoodsObserver);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Loads details for a string product id together with the presenter's own user id. The result
     * goes to showProductDetailInfo.
     */
    public void loadProductDetail(@NotNull String id) {
        try {
            Intrinsics.checkParameterIsNotNull(id, "id");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("globalUserId", getGlobalUserId());
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/V1/info", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getProductDetail(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            ProductDetailObserver productDetailObserver = new ProductDetailObserver(this, getMView(), true);
            flowable.subscribeWith(productDetailObserver);
            Intrinsics.checkExpressionValueIsNotNull(productDetailObserver, "ApiManager.getProductDet\u2026     }\n                })");
            addDisposable(productDetailObserver);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Reports a watched video, sending all five values as given. The int fields become JSON
     * numbers, and none of them is range-checked here.
     */
    public void watchVideoEarnFirepower(int goodsId, @NotNull String globalUserId, int sourceType, int area, int advertisers) {
        try {
            Intrinsics.checkParameterIsNotNull(globalUserId, "globalUserId");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("globalUserId", globalUserId);
            jsonObject.put("sourceType", sourceType);
            jsonObject.put("area", area);
            jsonObject.put("advertisers", advertisers);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "/api/diamond/v1/update", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getWatchVideo(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            // The response goes to WatchVideoObserver and then to the view method of the same
            // name.
            WatchVideoObserver watchVideoObserver = new WatchVideoObserver(this, getMView(), true);
            flowable.subscribeWith(watchVideoObserver);
            Intrinsics.checkExpressionValueIsNotNull(watchVideoObserver, "ApiManager.getWatchVideo\u2026     }\n                })");
            addDisposable(watchVideoObserver);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /**
     * Sets the target product for the current user. The result goes through SetTargetGoodsObserver
     * to the view's setTargetGoods.
     */
    public void setTargetGoods(int goodsId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("goodsId", goodsId);
            jsonObject.put("globalUserId", getGlobalUserId());
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/target/goodsSave", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.setTargetGoods(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            SetTargetGoodsObserver setTargetGoodsObserver = new SetTargetGoodsObserver(this, getMView(), true);
            flowable.subscribeWith(setTargetGoodsObserver);
            Intrinsics.checkExpressionValueIsNotNull(setTargetGoodsObserver, "ApiManager.setTargetGood\u2026     }\n                })");
            addDisposable(setTargetGoodsObserver);
        } catch (Throwable e) {
            // Any exception in the try, including a JSONException from put, is rethrown as-is.
            // That is why these public methods need no throws clause.
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
