/*
 * Issues the message screen's three requests: a page of notices, the check for new notices, and
 * marking one notice read. Each builds a JSON body holding the user's globalUserId, turns it into
 * a RequestBody through body with its api path, and hands the call and a dedicated observer to the
 * inherited requestData. The three requests share no state.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.MessageNoticeView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息通知：通知列表（分页）、是否有新动态、标记已读
 */
public final class MessageNoticePresenter extends RxPresenter<MessageNoticeView> {

    public void loadMessages(int pageNum, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            // pageNum and pageSize are also given to MessageNoticeObserver, so the reply is
            // handled with the page that was asked for.
            requestData(ApiClient.ApiManager.getNoticeList(body(jsonObject, "api/notice/list")),
                    new MessageNoticeObserver(this, pageNum, pageSize, getMView(), false));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void loadNewNotices() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            // Only globalUserId is sent.
            requestData(ApiClient.ApiManager.getNewNotices(body(jsonObject, "api/notice/newNotices")),
                    new NewNoticesObserver(this, getMView(), false));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public void markRead(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("globalUserId", getGlobalUserId());
            jsonObject.put("id", id);
            // The id is sent as a string under id, and the reply is consumed by EmptyObserver.
            requestData(ApiClient.ApiManager.readNotice(body(jsonObject, "api/notice/read")),
                    new EmptyObserver(this, getMView(), false));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * This method is static and does not add globalUserId itself; each caller puts it first.
     */
    private static RequestBody body(JSONObject jsonObject, String api) {
        return RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, api, false, 4, null);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the JSONException leaves as it is with no throws
        // clause; callers write throw sneakyThrow(e) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
