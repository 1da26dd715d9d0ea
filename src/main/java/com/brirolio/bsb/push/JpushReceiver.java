/*
 * Handles the broadcast sent when a push notification is opened. It fetches that message by id,
 * lets JpushMessageObserver handle the answer, and only then calls openDetail. openDetail reads
 * the static link, login flag and parameters from the answer to choose the route. These statics
 * are cleared on every broadcast and filled through the setters, so they describe only the latest
 * opened message.
 */
package com.brirolio.bsb.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.network.request.ApiClient;
import com.brirolio.bsb.network.request.RequestBodyFactory;
import com.brirolio.bsb.util.AppRouteHelper;
import com.brirolio.bsb.util.RxHelper;
import com.brirolio.bsb.util.UserInfoUtil;

import cn.jpush.android.api.JPushInterface;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送：用户点开通知时推送服务发来的广播。向服务器取这条消息，由 JpushMessageObserver 解析它的链接，
 * 再打开链接所指的页面；链接要求登录而用户未登录时，先去登录。
 */
public class JpushReceiver extends BroadcastReceiver {
    /**
     * These fields are static, so every receiver instance shares them. messageType is only logged
     * here.
     */
    private static int messageType;
    private static String detailUrl;
    private static boolean needLogin;
    private static BaseBean paramsBean;
    /**
     * Null until onReceive starts a request, so getCompositeDisposable returns null before then.
     */
    private CompositeDisposable compositeDisposable;

    public static void setMessageType(int type) {
        messageType = type;
    }

    public static void setDetailUrl(String url) {
        detailUrl = url;
    }

    public static void setNeedLogin(boolean login) {
        needLogin = login;
    }

    public static void setParamsBean(BaseBean bean) {
        paramsBean = bean;
    }

    public static BaseBean getParamsBean() {
        return paramsBean;
    }

    /** The page the link opens once the user is signed in. */
    public static String getLoginLink() {
        return detailUrl;
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public void clearDisposable() {
        compositeDisposable.clear();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other push broadcast is ignored without a request.
        if (!JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            return;
        }
        // What an earlier message set does not carry over to this one.
        detailUrl = null;
        // The three routing fields are cleared here. messageType keeps its earlier value.
        needLogin = false;
        paramsBean = null;
        // The application context is kept for the lambda, which runs only after the network
        // answer, once onReceive has returned.
        final Context app = context.getApplicationContext();
        try {
            JSONObject jsonObject = new JSONObject();
            // A missing message id gives null, and org.json then leaves the id key out of the
            // body.
            jsonObject.put("id", intent.getStringExtra(JPushInterface.EXTRA_MSG_ID));
            Flowable message = ApiClient.ApiManager.getMessageInfo(RequestBodyFactory.createRequestBody$default(RequestBodyFactory.INSTANCE, jsonObject, "api/message/info", false, 4, null))
                    .compose(RxHelper.INSTANCE.ioTransformer())
                    .compose(RxHelper.INSTANCE.responseTransformer());
            // Each broadcast replaces the container, so an earlier container is no longer
            // reachable through getCompositeDisposable.
            compositeDisposable = new CompositeDisposable();
            // doAfterNext runs openDetail after the observer's onNext has handled the message.
            // openDetail therefore reads the fields as that handling left them.
            compositeDisposable.add((Disposable) message.doAfterNext(info -> openDetail(app))
                    .subscribeWith(new JpushMessageObserver(this, null, false)));
        } catch (JSONException e) {
            // A failed JSON build is only logged, so no request is made and nothing opens.
            Log.e("JpushReceiver", "bad message id", e);
        }
    }

    /** Opens the page the message's link names, or the login first where the link asks for it. */
    private static void openDetail(Context context) {
        Log.i("JpushReceiver", "message of type " + messageType + " opens " + detailUrl);
        // Without a link nothing is opened, even if the other fields are set.
        if (detailUrl == null) {
            return;
        }
        // Example: needLogin is true and the stored user id is empty, so the login page opens and
        // detailUrl remains available through getLoginLink. With an id such as "42", the branches
        // below choose the route.
        if (needLogin && UserInfoUtil.INSTANCE.getUserId(context).isEmpty()) {
            AppRouteHelper.INSTANCE.route(context, "/jump/login");
        } else if (paramsBean == null) {
            // Without parameters the link is routed through AppRouteHelper.
            AppRouteHelper.INSTANCE.route(context, detailUrl);
        } else {
            // With parameters the link is opened through ARouter, and the bean is passed as a
            // Serializable under mBaseBean.
            ARouter.getInstance().build(detailUrl).withSerializable("mBaseBean", paramsBean).navigation(context);
        }
    }
}
