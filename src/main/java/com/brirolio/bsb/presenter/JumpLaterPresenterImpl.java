/*
 * Sends a jump-later request of the given type for the current user. Success is reported to the
 * height-guide view through JumpLaterObserver, and the subscription is registered via
 * addDisposable.
 */
package com.brirolio.bsb.presenter;

import android.content.Context;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.HeightGuidePresenter;
import com.brirolio.bsb.mvp.contract.HeightGuideView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class JumpLaterPresenterImpl extends RxPresenter<HeightGuideView> implements HeightGuidePresenter {
    @Override
    public void jumpLater(int type) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The user id is read through the application context from MyApplication, not through the
        // presenter's activity. This call therefore never uses getMAct.
        Context applicationContext = MyApplication.Companion.getInstance().getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "MyApplication.mContext.applicationContext");
        jsonObject.put("globalUserId", UserInfoUtil.INSTANCE.getUserId(applicationContext));
        jsonObject.put("type", type);
        RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/bim/jump", false, 4, null);
        Flowable flowable = ApiClient.ApiManager.jumpLater(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
        // This request runs with showLoading false.
        JumpLaterObserver jumpLaterObserver = new JumpLaterObserver(this, getMView(), false);
        flowable.subscribeWith(jumpLaterObserver);
        Intrinsics.checkExpressionValueIsNotNull(jumpLaterObserver, "ApiManager.jumpLater(bod\u2026     }\n                })");
        addDisposable(jumpLaterObserver);
    }
}
