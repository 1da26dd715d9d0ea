/*
 * Three requests keyed by the stored global user id: saving body data and targets, resetting the
 * step target, and loading body data. Each one builds a JSON body, composes the RxHelper
 * transformers, subscribes its own observer and hands that observer to addDisposable. Only the
 * save shows the loading indicator. A JSONException from building a body is rethrown unchanged
 * through sneakyRethrow rather than wrapped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.BmiView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Loads and saves the user's body data and step target, and resets the target.
 */
public final class BmiPresenter extends RxPresenter<BmiView> {

    /**
     * sex, targetStep and type go out as JSON numbers; height, weight and birthday go out as
     * strings.
     */
    public void saveBmiInfo(String height, int sex, int targetStep, String weight, String birthday, float targetWeight, int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("height", height);
            jsonObject.put("sex", sex);
            jsonObject.put("targetStep", targetStep);
            jsonObject.put("weight", weight);
            jsonObject.put("birthday", birthday);
            // The float widens to double in JSONObject.put, which throws JSONException for NaN or
            // infinity. For example, targetWeight = 0f/0f fails here before any request is sent.
            jsonObject.put("targetWeight", targetWeight);
            jsonObject.put("type", type);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/bim/save", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.saveBmiInfo(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            SaveBmiObserver observer = new SaveBmiObserver(this, getMView(), true);
            flowable.subscribeWith(observer);
            addDisposable(observer);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    public void resetStep(int type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("type", type);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/bim/resetStep", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.resetStep(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            // No loading indicator is shown for the reset.
            ResetStepObserver observer = new ResetStepObserver(this, getMView(), false);
            flowable.subscribeWith(observer);
            addDisposable(observer);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    /** Loads the user's height, weights and BMI. */
    public void requestBmiInfo() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/bim/info", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getBmiInfo(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            BmiInfoObserver observer = new BmiInfoObserver(this, getMView(), false);
            flowable.subscribeWith(observer);
            addDisposable(observer);
        } catch (Throwable e) {
            throw sneakyRethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
        // without wrapping. The RuntimeException return type only lets callers write throw
        // sneakyRethrow(e).
        throw (T) thrown;
    }
}
