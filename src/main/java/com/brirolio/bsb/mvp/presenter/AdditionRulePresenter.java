/*
 * Posts the global user id to api/friend/additionRule and hands the AddruleFriendInfoBean that
 * comes back to the attached AdditionRuleView. loadAddruleInfo builds and subscribes the request.
 * AddruleInfoObserver receives the result and looks the view up only when the result arrives.
 */
package com.brirolio.bsb.mvp.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.AddruleFriendInfoBean;
import com.brirolio.bsb.mvp.contract.AdditionRuleView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's invited friends and the step bonus they give.
 */
public final class AdditionRulePresenter extends RxPresenter<AdditionRuleView> {
    public void loadAddruleInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            // The path given to the body factory is the same path that getAddruleFriendInfo posts
            // to.
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/friend/additionRule", false, 4, null);
            AddruleInfoObserver observer = new AddruleInfoObserver(this, getMView());
            ApiClient.ApiManager.getAddruleFriendInfo(body).compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
            // subscribeWith returns the observer it was given, so the subscription that
            // addDisposable holds is the live request.
            addDisposable(observer);
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped here to keep loadAddruleInfo free of a
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Hands the friends and bonus to the view. */
    static final class AddruleInfoObserver extends BaseObserver<AddruleFriendInfoBean> {
        final AdditionRulePresenter presenter;

        AddruleInfoObserver(AdditionRulePresenter presenter, BaseView view) {
            super(view, true, null, 4, null);
            this.presenter = presenter;
        }

        @Override
        public void onNext(AddruleFriendInfoBean data) {
            // The view is read at delivery time rather than at construction, so a null view at
            // that moment skips the callback.
            AdditionRuleView view = presenter.getMView();
            if (view != null) {
                view.showAddruleInfo(data);
            }
        }
    }
}
