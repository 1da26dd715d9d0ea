/*
 * Handles WeChat sign-in and the follow-up user-info load. loginWithWeChat posts the authorization
 * code. WxLoginObserver then reports the result to the view, logs the user into analytics, and for
 * some users calls back into loadUserInfo. The UserPropertiesObserver for that call sets analytics
 * user properties and tells the view to start the user login service. Both observers reach the
 * presenter's activity through the static getActivity.
 */
package com.brirolio.bsb.presenter;

import android.app.Activity;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.LoginContract;
import com.brirolio.bsb.mvp.contract.LoginView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public final class LoginPresenterImpl extends RxPresenter<LoginView> implements LoginContract {
    /**
     * Static accessor that both observers use to reach getMAct. The result can be null, and each
     * caller throws a NullPointerException when it is.
     */
    public static final Activity getActivity(LoginPresenterImpl loginPresenterImpl) {
        return loginPresenterImpl.getMAct();
    }

    /**
     * The code is sent together with a nested loginExt object. The body comes from
     * createUserRequestBody rather than createRequestBody.
     */
    public void loginWithWeChat(@NotNull String code) throws JSONException {
        Intrinsics.checkParameterIsNotNull(code, "code");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("code", code);
        JSONObject loginExt = new JSONObject();
        loginExt.put("cs", 21);
        jsonObject.put("loginExt", loginExt);
        RequestBody body = RequestBodyFactory.INSTANCE.createUserRequestBody(jsonObject, "api/wx/app/v2/login");
        // No transformers are composed on this flowable. It goes with its observer to the
        // inherited requestData, instead of the compose, subscribeWith and addDisposable sequence
        // the other methods use.
        Flowable flowable = ApiClient.ApiManager.wxLogin(body);
        WxLoginObserver wxLoginObserver = new WxLoginObserver(this, getMView(), false);
        requestData(flowable, wxLoginObserver);
    }

    public void loadUserInfo(@NotNull String globalUserId) {
        try {
            Intrinsics.checkParameterIsNotNull(globalUserId, "globalUserId");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", globalUserId);
            // Calls createRequestBody directly with true as the last argument, where the other
            // presenters pass false through the default variant.
            RequestBody body = RequestBodyFactory.INSTANCE.createRequestBody(jsonObject, "api/userpoint/getUserInfoPointV1Resp", true);
            Flowable flowable = ApiClient.ApiManager.getUserBaseInfo(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            UserPropertiesObserver userPropertiesObserver = new UserPropertiesObserver(this, getMView(), true);
            flowable.subscribeWith(userPropertiesObserver);
            Intrinsics.checkExpressionValueIsNotNull(userPropertiesObserver, "ApiManager.getUserBaseIn\u2026     }\n                })");
            addDisposable(userPropertiesObserver);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
