/*
 * Fetches the current user's info using the stored global user id and shows it on a HomeMeView
 * through a UserInfoSubscriber. The call passes through RxHelper's io and response transformers,
 * and its Disposable is kept in this presenter's collection.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.HomeMeView;
import com.brirolio.bsb.mvp.contract.UserInfoContract;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoPresenter extends RxPresenter<HomeMeView> implements UserInfoContract {

    public void loadUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            // The global user id is the only field in the body.
            jsonObject.put("globalUserId", userId);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/user/V1/info", false, 4, null);
            // false is passed as the subscriber's last argument, unlike most presenters here,
            // which pass true.
            Disposable disposable = ApiClient.ApiManager.getUserInfo(body)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new UserInfoSubscriber(this, getMView(), false));

            // Throws if subscribeWith returned null, before the disposable is registered.
            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.getUserInfo(b…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased, unchecked cast rethrows the JSONException unwrapped.
        throw (T) thrown;
    }
}
