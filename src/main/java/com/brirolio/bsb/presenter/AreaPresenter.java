/*
 * Builds the area-list request from an area type and a user id, and sends it through ApiClient
 * with the two RxHelper transformers applied in order. An AreaListObserver delivers the result to
 * the view. The observer is passed to addDisposable so that the presenter holds the subscription.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.AreaView;
import com.brirolio.bsb.mvp.contract.MoreGoodsPresenter;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class AreaPresenter extends RxPresenter<AreaView> implements MoreGoodsPresenter {

    private final String pageSize;
    private int page;

    public AreaPresenter() {
        page = 1;
        pageSize = "10";
    }

    @Override
    public void loadAreaList(String areaType, String globalUserId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", globalUserId);
            jsonObject.put("areaType", areaType);
            // The JSON object and the endpoint path go to RequestBodyFactory together to form the
            // request body.
            RequestBody body = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/goods/V4/areaList", false, 4, null);
            Flowable flowable = ApiClient.ApiManager.getAreaList(body)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer());
            // The view is read when the call is made. This load passes true for showLoading,
            // unlike the collect-list requests.
            AreaListObserver observer = new AreaListObserver(this, this.getMView(), true);
            flowable.subscribeWith(observer);
            addDisposable(observer);
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, but this method declares no checked
            // exceptions. rethrow lets the exception leave anyway, and writing throw in front
            // tells the compiler that the branch ends here.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception unchanged, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
