package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.HomeMeView;
import com.brirolio.bsb.mvp.contract.UserInfoContract;
import com.brirolio.bsb.network.request.ApiManager;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import e.c.b.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter that loads the current user's profile for the HomeMeView.
 */
public final class UserInfoPresenter extends RxPresenter<HomeMeView> implements UserInfoContract {

    public void loadUserInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.Companion.getGlobalUserId(MyApplication.Companion.getInstance());
            // The global user id comes from application-wide state, not from a parameter.
            jsonObject.put("globalUserId", userId);
            // The endpoint path uses an uppercase "V1". It is passed exactly as written.
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/user/V1/info", false, 4, null);
            d.a.b.b_2 disposable = (d.a.b.b_2) ApiManager.INSTANCE.getUserInfo(body)
                    .a(RxHelper.INSTANCE.ioTransformer())
                    .a(RxHelper.INSTANCE.responseTransformer())
                    .c(new UserInfoSubscriber(this, getMView(), false));

            // The string is only a label. The disposable is then tied to this presenter's
            // lifetime.
            Intrinsics.a(disposable, "ApiManager.getUserInfo(b…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            // A JSONException escapes unchecked, so loadUserInfo declares no throws clause.
            throw sneakyThrow(e);
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
