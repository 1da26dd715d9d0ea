package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.VideoDetailsContract;
import com.brirolio.bsb.mvp.contract.VideoDetailsView;
import com.brirolio.bsb.network.request.ApiManager;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import e.c.b.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoDetailsPresenter extends RxPresenter<VideoDetailsView> implements VideoDetailsContract {


    public void loadVideoDetails(int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/video/getVoidInfoById", false, 4, null);
            d.a.b.b_2 disposable = (d.a.b.b_2) ApiManager.INSTANCE.getVideoInfo(requestBody)
                    .a(RxHelper.INSTANCE.ioTransformer())
                    .a(RxHelper.INSTANCE.responseTransformer())
                    .c(new VideoDetailsSubscriber(this, getMView(), true));

            Intrinsics.a(disposable, "ApiManager.getVideoInfo(…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
