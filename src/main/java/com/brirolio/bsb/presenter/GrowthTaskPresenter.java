/*
 * Issues three POST requests for the growth-task screen. Each goes through body, which adds the
 * user's globalUserId to the JSON and tags it with an api path, and then through request, which
 * applies the IO and response transformers, subscribes the observer and registers it with
 * addDisposable. Each observer forwards its one reply type to one GrowthTaskView method, but only
 * if a view is still attached. The three calls share no state and may be made in any order.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.model.bean.GrowthTaskListBean;
import com.brirolio.bsb.model.bean.LuckPathBean;
import com.brirolio.bsb.model.bean.MyHttpResponse;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;
import com.brirolio.bsb.mvp.view.GrowthTaskView;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.RxHelper;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the growth tasks, claims the 火力值 of a watched video, and hands in the device id of the
 * device task.
 */
public final class GrowthTaskPresenter extends RxPresenter<GrowthTaskView> {
    /**
     * Sends only globalUserId, which body adds; the task list goes to growthTask.
     */
    public void loadTaskList() {
        request(ApiClient.ApiManager.getGrowthTaskList(body("api/task/list", new JSONObject())), new BaseObserver<GrowthTaskListBean>(getMView(), true) {
            @Override
            public void onNext(GrowthTaskListBean data) {
                GrowthTaskView view = getMView();
                if (view != null) {
                    view.growthTask(data);
                }
            }
        });
    }

    /** The reward of a video watched in place [area] from ad network [advertisers]. */
    public void requestVideoReward(int sourceType, int area, int advertisers, int goodsId) {
        // All four ints are sent under their own names, and body adds globalUserId.
        JSONObject json = new JSONObject();
        try {
            json.put("sourceType", sourceType).put("area", area).put("advertisers", advertisers).put("goodsId", goodsId);
        } catch (JSONException e) {
            // Wraps the checked JSONException so that callers need not declare it.
            throw new IllegalStateException(e);
        }
        request(ApiClient.ApiManager.getWatchVideo(body("api/diamond/v1/update", json)), new BaseObserver<WatchVideoFirepowerBean>(getMView(), true) {
            @Override
            public void onNext(WatchVideoFirepowerBean data) {
                GrowthTaskView view = getMView();
                if (view != null) {
                    view.watchVideoEarnFirepower(data);
                }
            }
        });
    }

    /**
     * Unlike the other two methods, this one declares the checked JSONException from the inline
     * put rather than wrapping it, so callers must handle it.
     */
    public void submitDeviceId(String deviceId) throws JSONException {
        request(ApiClient.ApiManager.submitDeviceId(body("api/task/submitDeviceId", new JSONObject().put("deviceId", deviceId))), new BaseObserver<LuckPathBean>(getMView(), true) {
            @Override
            public void onNext(LuckPathBean data) {
                GrowthTaskView view = getMView();
                if (view != null) {
                    view.showLuckPath(data);
                }
            }
        });
    }

    /**
     * Mutates the caller's JSONObject, so any globalUserId key it already holds is overwritten.
     */
    private RequestBody body(String api, JSONObject json) {
        try {
            json.put("globalUserId", getGlobalUserId());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, json, api, false, 4, null);
    }

    private <T> void request(Flowable<MyHttpResponse<T>> service, BaseObserver<T> observer) {
        // ioTransformer runs before responseTransformer, which turns the Flowable of
        // MyHttpResponse<T> into the plain T that BaseObserver<T> expects.
        service.compose(RxHelper.INSTANCE.ioTransformer()).compose(RxHelper.INSTANCE.<T>responseTransformer()).subscribeWith(observer);
        // The same observer that subscribeWith returns is handed to addDisposable, so the
        // presenter keeps a handle on the running request.
        addDisposable(observer);
    }
}
