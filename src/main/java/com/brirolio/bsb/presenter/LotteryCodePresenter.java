/*
 * Requests the codes the user holds in one lottery, by goodsId, and shows them through an
 * anonymous BaseObserver that forwards the LotteryCodeBean to the view.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.LotteryCodeBean;
import com.brirolio.bsb.mvp.contract.LotteryCodeView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's lottery codes in one lottery.
 */
public final class LotteryCodePresenter extends RxPresenter<LotteryCodeView> {

    public void loadLotteryCode(int goodsId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("goodsId", goodsId);
        } catch (JSONException e) {
            // Wraps the checked JSONException so the method needs no throws clause.
            throw new IllegalStateException(e);
        }
        BaseObserver<LotteryCodeBean> observer = new BaseObserver<LotteryCodeBean>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(LotteryCodeBean data) {
                if (getMView() != null) {
                    getMView().showLotteryCode(data);
                }
            }
        };
        // ioTransformer runs before responseTransformer, so the unwrapped LotteryCodeBean is what
        // reaches onNext.
        ApiClient.ApiManager.getLotteryCode(RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/ldgoods/getCodes", false, 4, null))
                .compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        // The observer that subscribeWith returns is the one registered; disposing this
        // ResourceSubscriber cancels the request.
        addDisposable(observer);
    }
}
