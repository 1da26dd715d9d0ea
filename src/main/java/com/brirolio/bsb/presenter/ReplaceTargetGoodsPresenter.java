/*
 * Builds two JSON requests, one for a page of candidate goods and one that saves the chosen goods.
 * Each request is sent through the shared transformers and answered by its own nested observer.
 * Each observer is registered with the presenter through addDisposable. Each observer reads the
 * view from the presenter when the answer arrives.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.SetTargetGoodsBean;
import com.brirolio.bsb.model.bean.TargetGoodsListBean;
import com.brirolio.bsb.mvp.view.ReplaceTargetGoodsView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/** Lists the goods the user may take as target, a page at a time, and makes the chosen one the target. */
public final class ReplaceTargetGoodsPresenter extends RxPresenter<ReplaceTargetGoodsView> {

    /**
     * Sends the page number, user id and page size as given. No range is checked here, so the
     * server decides what page 0 or an empty id returns.
     */
    public void getTargetGoodsList(int page, String userId, int pageSize, boolean showLoading) {
        try {
            JSONObject json = new JSONObject();
            json.put("currentPage", page);
            json.put("globalUserId", userId);
            json.put("pageSize", pageSize);
            // The request body is built from the JSON together with the same path the request is
            // sent to.
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/goods/target/goodsList", false, 4, null);
            // The observer takes the view as it stands when the call is made, and showLoading
            // decides whether a loading state is shown for this page.
            TargetGoodsListObserver observer = new TargetGoodsListObserver(this, getMView(), showLoading);
            ApiClient.ApiManager.getTargetGoodsList(body).compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
            // Registering the observer lets the presenter dispose of an unfinished request
            // together with its own disposables.
            addDisposable(observer);
        } catch (JSONException e) {
            // A JSONException from put becomes an unchecked exception, so callers need no try
            // block. setTargetGoods, in contrast, declares the exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Declares JSONException rather than wrapping it, so the caller must handle it. The goods id
     * is sent as an int under goodsId.
     */
    public void setTargetGoods(int goodsId, String userId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("goodsId", goodsId);
        json.put("globalUserId", userId);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, "api/goods/target/goodsSave", false, 4, null);
        // Saving always shows loading, unlike listing, where the caller chooses.
        TargetGoodsSetObserver observer = new TargetGoodsSetObserver(this, getMView(), true);
        ApiClient.ApiManager.setTargetGoods(body).compose(RxHelper.INSTANCE.ioTransformer())
                .compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }

    /**
     * Passes each page of candidate goods to showTargetGoodsList.
     */
    static final class TargetGoodsListObserver extends BaseObserver<TargetGoodsListBean> {
        final ReplaceTargetGoodsPresenter presenter;

        TargetGoodsListObserver(ReplaceTargetGoodsPresenter presenter, BaseView baseView, boolean showLoading) {
            super(baseView, showLoading, null, 4, null);
            this.presenter = presenter;
        }

        @Override
        public void onNext(TargetGoodsListBean data) {
            ReplaceTargetGoodsView view = presenter.getMView();
            if (view != null) {
                view.showTargetGoodsList(data);
            }
        }
    }

    /**
     * Reports a successful save through setTargetGoodsSuccess.
     */
    static final class TargetGoodsSetObserver extends BaseObserver<SetTargetGoodsBean> {
        final ReplaceTargetGoodsPresenter presenter;

        TargetGoodsSetObserver(ReplaceTargetGoodsPresenter presenter, BaseView baseView, boolean showLoading) {
            super(baseView, showLoading, null, 4, null);
            this.presenter = presenter;
        }

        @Override
        public void onNext(SetTargetGoodsBean data) {
            ReplaceTargetGoodsView view = presenter.getMView();
            if (view != null) {
                view.setTargetGoodsSuccess(data);
            }
        }
    }
}
