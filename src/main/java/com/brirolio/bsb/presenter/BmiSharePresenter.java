/*
 * Builds JSON request bodies keyed by the stored global user id and issues three network requests:
 * the share configuration of type "12", one month of BMI data, and one week of BMI data. Each
 * Observable is composed with RxHelper's io and response transformers and subscribed with a
 * subscriber that holds this presenter. The resulting Disposable is then registered for later
 * disposal. The share request is the exception: it is tied to ShareUtils' base view and disposable
 * collection instead of this presenter's.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.BmiShareContract;
import com.brirolio.bsb.mvp.contract.BmiShareView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.UserInfoUtil;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class BmiSharePresenter extends RxPresenter<BmiShareView> implements BmiShareContract {

    public void loadShareInfo() {

        try {
            JSONObject jsonObject = new JSONObject();
            // The user id is read from the application instance on each call instead of being
            // cached in the presenter.
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            jsonObject.put("globalUserId", userId);
            jsonObject.put("type", "12");
            // The body is built from the JSON and this endpoint path; the trailing false, 4, null
            // arguments are the same in every request built by these presenters.
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/config/v1/share", false, 4, null);
            ShareUtils shareUtils = ShareUtils.INSTANCE;
            // The subscriber gets ShareUtils' base view and false as its last argument, while both
            // BMI requests pass this presenter's view and true.
            Disposable disposable = ApiClient.ApiManager.getShareInfo(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new ShareInfoSubscriber(this, shareUtils.getBaseView(), false));

            // Throws if subscribeWith returned null, so nothing null is ever stored; the message
            // text only serves diagnostics.
            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.getShareInfo(…     }\n                })");
            // The disposable goes into ShareUtils' collection, not this presenter's, so its
            // lifetime follows ShareUtils.
            shareUtils.addDisposable(disposable);

        } catch (JSONException e) {
            // The JSONException is rethrown unwrapped and unchecked, so the method needs no throws
            // clause.
            throw sneakyThrow(e);
        }
    }

    public void loadBmiMonth(final String month) {

        try {

            // A null month is rejected before any JSON or request is built.
            Intrinsics.checkParameterIsNotNull(month, "month");
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            jsonObject.put("globalUserId", userId);
            // The month string is sent as given; no format check happens here.
            jsonObject.put("month", month);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/mybmi/selectMyBMIMonth", false, 4, null);
            Disposable disposable = ApiClient.ApiManager.selectMyBMIMonth(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new BmiMonthSubscriber(this, getMView(), true));

            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.selectMyBMIMo…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike the two methods above, JSONException is declared here and reaches the caller directly
     * rather than through sneakyThrow.
     */
    public void loadBmiWeek(String monthId) throws JSONException {

        Intrinsics.checkParameterIsNotNull(monthId, "monthId");
        JSONObject jsonObject = new JSONObject();
        String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
        jsonObject.put("globalUserId", userId);
        // monthId is sent under the same "month" key that loadBmiMonth uses.
        jsonObject.put("month", monthId);
        final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/mybmi/selectMyBMIWeek", false, 4, null);
        Disposable disposable = ApiClient.ApiManager.selectMyBMIWeek(requestBody)
                .compose(RxHelper.INSTANCE.ioTransformer())
                .compose(RxHelper.INSTANCE.responseTransformer())
                .subscribeWith(new BmiWeekSubscriber(this, getMView(), true));

        Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.selectMyBMIWe…    }\n\n                })");
        addDisposable(disposable);

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so this cast cannot fail and the original checked exception leaves
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(e) so
        // the catch block visibly ends.
        throw (T) thrown;
    }
}
