/*
 * Posts the given user id as globalUserId to api/goods/target/freeGoods. The
 * PaySuccessFreeGoodsBean that comes back goes to the PaySuccessContract view through an anonymous
 * observer, which is kept via addDisposable.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.PaySuccessFreeGoodsBean;
import com.brirolio.bsb.mvp.contract.PaySuccessContract;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The new user's free goods after the first exchange, and how far the next one is.
 */
public final class PaySuccessPresenter extends RxPresenter<PaySuccessContract> {

    /**
     * Takes the user id as an argument, where AdditionRulePresenter and OrderDetailPresenter read
     * getGlobalUserId.
     */
    public void getFreeGoods(String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("globalUserId", userId);
        } catch (JSONException e) {
            // JSONException is checked; wrapping it keeps getFreeGoods free of a throws clause.
            throw new IllegalStateException(e);
        }
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/target/freeGoods", false, 4, null);
        BaseObserver<PaySuccessFreeGoodsBean> observer = new BaseObserver<PaySuccessFreeGoodsBean>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(PaySuccessFreeGoodsBean data) {
                // The view is read when the result arrives, so a null view skips the callback.
                PaySuccessContract view = getMView();
                if (view != null) {
                    view.showFreeGoods(data);
                }
            }
        };
        ApiClient.ApiManager.getFreeGoods(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }
}
