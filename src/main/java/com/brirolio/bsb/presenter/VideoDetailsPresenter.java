/*
 * Requests the details of one video by its id and shows them on this presenter's VideoDetailsView
 * through a VideoDetailsSubscriber. The call runs through RxHelper's io and response transformers,
 * and its Disposable is added to this presenter's collection.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.VideoDetailsContract;
import com.brirolio.bsb.mvp.contract.VideoDetailsView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDetailsPresenter extends RxPresenter<VideoDetailsView> implements VideoDetailsContract {


    public void loadVideoDetails(int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only the video id is sent; unlike most presenters here, no user id goes with it.
            jsonObject.put("id", id);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/video/getVoidInfoById", false, 4, null);
            // true is passed as the subscriber's last argument.
            Disposable disposable = ApiClient.ApiManager.getVideoInfo(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new VideoDetailsSubscriber(this, getMView(), true));

            // Throws if subscribeWith returned null, before the disposable is stored.
            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.getVideoInfo(…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets the JSONException escape unwrapped.
        throw (T) thrown;
    }

}
