/*
 * Completes a WeChat login. It reports the result to the login view and logs the returned global
 * user id into the analytics SDK. Depending on isBushubaoUser, it then either loads the user's
 * info through LoginPresenterImpl.loadUserInfo or opens a WeChat mini program.
 */
package com.brirolio.bsb.presenter;

import android.app.Activity;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.config.ThinkingConfig;
import com.brirolio.bsb.model.bean.WXLoginBean;
import com.brirolio.bsb.mvp.contract.LoginView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.util.JumpUtil;
import com.thinking.analyselibrary.ThinkingAnalyticsSDK;

import kotlin.jvm.internal.Intrinsics;

public final class WxLoginObserver extends BaseObserver<WXLoginBean> {
    final LoginPresenterImpl presenter;

    WxLoginObserver(LoginPresenterImpl loginPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = loginPresenterImpl;
    }

    @Override
    public void onNext(WXLoginBean data) {
        // The view is told first, and only if one is attached. The analytics step and the branch
        // below run whether or not a view exists.
        LoginView loginView = this.presenter.getMView();
        if (loginView != null) {
            if (data == null) {
                Intrinsics.throwNpe();
            }
            loginView.wxloginResult(data);
        }
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.sharedInstance(LoginPresenterImpl.getActivity(this.presenter), ThinkingConfig.INSTANCE.getAppId());
        // A null payload or a missing global user id throws a NullPointerException here. Neither
        // the user-info load nor the mini-program jump then happens.
        String globalUserId = data != null ? data.getGlobalUserId() : null;
        if (globalUserId == null) {
            Intrinsics.throwNpe();
        }
        sdk.login(globalUserId);
        // Users for whom isBushubaoUser is true continue in the app through loadUserInfo and
        // return. All others fall through to the mini-program jump.
        if (data.isBushubaoUser()) {
            String userId = data.getGlobalUserId();
            if (userId == null) {
                Intrinsics.throwNpe();
            }
            this.presenter.loadUserInfo(userId);
            return;
        }
        Activity activity = LoginPresenterImpl.getActivity(this.presenter);
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        // The jump needs the presenter's activity, and a null activity throws before it is
        // reached.
        JumpUtil.INSTANCE.jumpToMiniProgram(activity, "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID", "pages/apptransit/apptransit", true);
    }
}
