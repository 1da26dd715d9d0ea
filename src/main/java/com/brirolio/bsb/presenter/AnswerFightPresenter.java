/*
 * Runs the two requests of the answer game: loading the current question for a user and submitting
 * an answer. Both build their JSON body with body, show the loading indicator while they run, and
 * deliver the result through an anonymous BaseObserver that is then handed to addDisposable.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.AnswerFightBean;
import com.brirolio.bsb.model.bean.SubmitAnswerBean;
import com.brirolio.bsb.mvp.contract.AnswerFightView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer game: the question the user is at, and the server's verdict on an answer.
 */
public final class AnswerFightPresenter extends RxPresenter<AnswerFightView> {

    /**
     * Reads pairs as key, value, key, value, so the count must be even. For example ("quesId",
     * "7", "answer", "2") gives {"quesId":"7","answer":"2"}. A null value makes JSONObject.put
     * remove the key, so that key is left out of the body.
     */
    private static RequestBody body(String api, String... pairs) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                jsonObject.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped as unchecked and callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
        return RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, api, false, 4, null);
    }

    public void loadAnswerInfo(String userId) {
        // true shows progress here, and BaseObserver hides it on completion or error.
        BaseObserver<AnswerFightBean> observer = new BaseObserver<AnswerFightBean>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(AnswerFightBean data) {
                if (getMView() != null) {
                    getMView().getAnswerInfo(data);
                }
            }
        };
        ApiClient.ApiManager.getAnswerInfo(body("api/answer/question", "globalUserId", userId))
                .compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }

    /** Answers question quesId with the option at position (from 0). */
    public void submitAnswer(String userId, String quesId, final String position) {
        BaseObserver<SubmitAnswerBean> observer = new BaseObserver<SubmitAnswerBean>(getMView(), true, null, 4, null) {
            @Override
            public void onNext(SubmitAnswerBean data) {
                if (getMView() != null) {
                    // The position captured from the call is handed back with the response, so the
                    // view gets the verdict and the chosen option together.
                    getMView().getSubmitAnswer(data, position);
                }
            }
        };
        // The option position is sent as the answer field, as a string.
        ApiClient.ApiManager.submitAnswer(body("api/answer/submit", "globalUserId", userId, "quesId", quesId, "answer", position))
                .compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.responseTransformer()).subscribeWith(observer);
        addDisposable(observer);
    }
}
