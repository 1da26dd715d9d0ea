/*
 * Loads another user's profile page: a page of their videos and their user info, each keyed by
 * friendId. Both build a JSON body without globalUserId, turn it into a RequestBody for its api
 * path, and pass the call and an observer to the inherited requestData.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.view.OtherPersonIndexView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人主页：上传者的资料和他的视频（分页）
 */
public final class OtherPersonIndexPresenter extends RxPresenter<OtherPersonIndexView> {

    public void loadVideoList(int pageNum, int pageSize, int friendId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNum and pageSize are sent and are also given to OtherPersonVideoObserver along
            // with the view.
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("friendId", friendId);
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/video/userVideoList", false, 4, null);
            requestData(ApiClient.ApiManager.getUserVideoList(requestBody), new OtherPersonVideoObserver(this, pageNum, pageSize, getMView()));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void loadUserInfo(int friendId) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only friendId is sent.
            jsonObject.put("friendId", friendId);
            RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/video/userInfo", false, 4, null);
            requestData(ApiClient.ApiManager.getVideoUserInfo(requestBody), new PersonUserInfoObserver(this, getMView()));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so a JSONException from put leaves as it is although
        // neither method declares it.
        throw (T) thrown;
    }
}
