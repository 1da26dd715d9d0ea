/*
 * Sends user feedback to the feedback save endpoint: the global user id, the text, and optional
 * images and phone number. The request and a FeedbackSubscriber are handed to requestData from
 * RxPresenter. That subscriber notifies the view once the call delivers a result.
 */
package com.brirolio.bsb.presenter;

import android.text.TextUtils;

import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.FeedBackView;
import com.brirolio.bsb.mvp.contract.FeedbackContract;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.UserInfoUtil;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackPresenter extends RxPresenter<FeedBackView> implements FeedbackContract {

    public void submitFeedback(String feedbackContent, String images, String phoneNumber) {

        try {
            // All three arguments must be non-null, even though images and phoneNumber are allowed
            // to be empty.
            Intrinsics.checkParameterIsNotNull(feedbackContent, "feedbackContent");
            Intrinsics.checkParameterIsNotNull(images, "images");
            Intrinsics.checkParameterIsNotNull(phoneNumber, "phoneNumber");
            JSONObject jsonObject = new JSONObject();
            String userId = UserInfoUtil.INSTANCE.getUserId(MyApplication.Companion.getInstance());
            jsonObject.put("globalUserId", userId);
            jsonObject.put("feedbackContent", feedbackContent);
            // An empty images string leaves the key out of the body entirely rather than sending
            // "".
            if (!TextUtils.isEmpty(images))
                jsonObject.put("images", images);
            // The phone number follows the same rule: an empty string means no phoneNumber key at
            // all.
            if (!TextUtils.isEmpty(phoneNumber))
                jsonObject.put("phoneNumber", phoneNumber);

            final RequestBody requestBody = RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/feedback/save", false, 4, null);
            // Scheduling and disposal are left to requestData here instead of being composed
            // inline as in the list presenters.
            requestData(ApiClient.ApiManager.saveFeedback(requestBody), new FeedbackSubscriber(this, getMView(), true));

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
