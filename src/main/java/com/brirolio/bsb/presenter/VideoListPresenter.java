/*
 * Requests a page of videos for the current user, filtered by a list of integer ids. The list is
 * copied into a JSON array. The page number and size go both into the body and into the
 * VideoListSubscriber, which uses them to decide whether more pages exist. No page counter is kept
 * here, so the caller supplies pageNum on each call. The Disposable is kept in this presenter's
 * collection.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.VideoListContract;
import com.brirolio.bsb.mvp.contract.VideoListView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoListPresenter extends RxPresenter<VideoListView> implements VideoListContract {


    public void loadVideoList(final int pageNum, final int pageSize, List<Integer> idList, final boolean isShowLoading) {

        try {
            // A null idList is rejected before anything is built.
            Intrinsics.checkParameterIsNotNull(idList, "idList");
            JSONObject jsonObject = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            // Each Integer is unboxed, so a null entry in idList throws a NullPointerException.
            for (int index = 0, size = idList.size(); index < size; ++index) {
                jsonArray.put(idList.get(index).intValue());
            }

            // The user id goes under "userId" here, not the "globalUserId" key used by the other
            // presenters.
            jsonObject.put("userId", UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance()));

            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // An empty idList still sends an empty array rather than omitting the key.
            jsonObject.put("idList", jsonArray);

            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/video/list", false, 4, null);
            // isShowLoading is passed twice: once as a subscriber field and once as the
            // showLoading value that the subscriber hands to BaseObserver.
            Disposable disposable = ApiClient.ApiManager.getHotVideoList(requestBody)
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer())
                    .subscribeWith(new VideoListSubscriber(this, pageNum, pageSize, isShowLoading, getMView(), isShowLoading));

            Intrinsics.checkExpressionValueIsNotNull(disposable, "ApiManager.getHotVideoLi…     }\n                })");
            addDisposable(disposable);

        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast rethrows the JSONException unwrapped.
        throw (T) thrown;
    }
}
