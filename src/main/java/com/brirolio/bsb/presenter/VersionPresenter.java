/*
 * Asks the server for app version information. The installed version name, read through
 * TimeUtils.DateFormatter with the application instance, is posted as JSON. The response goes to a
 * VersionObserver tied to this presenter and its MainView, and the observer is registered with
 * addDisposable like the other presenters' requests.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.MainPresenter;
import com.brirolio.bsb.mvp.contract.MainView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.TimeUtils;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionPresenter extends RxPresenter<MainView> implements MainPresenter {
    @Override
    public void checkVersion() {
        try {
            String version = TimeUtils.DateFormatter.getVersionName(MyApplication.Companion.getInstance());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", version);
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/common/newApp", false, 4, null);

            Flowable flowable = ApiClient.ApiManager.checkVersion(body).compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer());
            // The endpoint path is passed to the observer as well as to RequestBodyFactory, and
            // both uses are the same literal string. This call passes false for showLoading.
            VersionObserver versionObserver = new VersionObserver(this, getMView(), false, "api/common/newApp");
            flowable.subscribeWith(versionObserver);

            addDisposable(versionObserver);
        } catch (JSONException e) {
            // Lets the checked JSONException from put escape without a throws clause.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
