/*
 * Runs three requests for one lottery goods: fetching its info, joining it, and submitting the
 * winner's contact details. All of them build their bodies through body, which always includes
 * globalUserId and goodsId plus any extra string pairs. Each then applies the IO and response
 * transformers, subscribes an anonymous BaseObserver and registers it with addDisposable. Each
 * observer forwards its reply to one LotteryDetailView method if a view is attached.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.LotteryLaterBean;
import com.brirolio.bsb.model.bean.PrizeInfoBean;
import com.brirolio.bsb.mvp.contract.LotteryDetailPresenter;
import com.brirolio.bsb.mvp.contract.LotteryDetailView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One lottery: its state for the user, joining it, and the winner's address.
 */
public final class LotteryDetailPresenterImpl extends RxPresenter<LotteryDetailView> implements LotteryDetailPresenter {

    /**
     * pairs alternate key and value and must have an even length, since an odd count makes pairs[i
     * + 1] throw ArrayIndexOutOfBoundsException. Every value is put as a String, and a pair keyed
     * globalUserId or goodsId replaces the value set above because later puts overwrite.
     */
    private RequestBody body(String api, int goodsId, String... pairs) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("goodsId", goodsId);
            // With the six strings from submitAddress, i takes 0, 2 and 4, which gives the keys
            // contactUser, contactPhone and address.
            for (int i = 0; i < pairs.length; i += 2) {
                jsonObject.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, api, false, 4, null);
    }

    @Override
    public void getLdGoodsInfo(int goodsId) {
        BaseObserver<PrizeInfoBean> observer = new BaseObserver<PrizeInfoBean>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(PrizeInfoBean data) {
                if (getMView() != null) {
                    getMView().showLdGoodsInfo(data);
                }
            }
        };
        // Only the two base keys are sent; the info goes to showLdGoodsInfo.
        ApiClient.ApiManager.getLdGoodsInfo(body("api/ldgoods/getGoodsInfo", goodsId)).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }

    @Override
    public void submitAddress(int goodsId, String name, String phone, String address) {
        // The reply body is not read; only its arrival triggers joinSuccessful.
        BaseObserver<Object> observer = new BaseObserver<Object>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(Object data) {
                if (getMView() != null) {
                    getMView().joinSuccessful();
                }
            }
        };
        RequestBody body = body("api/ldgoods/submitAddress", goodsId, "contactUser", name, "contactPhone", phone, "address", address);
        ApiClient.ApiManager.submitLotteryAddress(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }

    @Override
    public void joinLottery(int goodsId) {
        BaseObserver<LotteryLaterBean> observer = new BaseObserver<LotteryLaterBean>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(LotteryLaterBean data) {
                if (getMView() != null) {
                    getMView().joinResult(data);
                }
            }
        };
        // Only globalUserId and goodsId are sent; the LotteryLaterBean reply goes to joinResult.
        ApiClient.ApiManager.joinLottery(body("api/ldgoods/join", goodsId)).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }
}
