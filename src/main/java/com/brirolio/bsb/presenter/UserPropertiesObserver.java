/*
 * Handles the user-info response that LoginPresenterImpl.loadUserInfo requests after a WeChat
 * login. It records the user properties with AnalyticsUtil. Then, if a view is attached, it starts
 * the view's user login service with the same data.
 */
package com.brirolio.bsb.presenter;

import android.app.Activity;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.UserPropertiesBean;
import com.brirolio.bsb.mvp.contract.LoginView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.util.AnalyticsUtil;

import kotlin.jvm.internal.Intrinsics;

public final class UserPropertiesObserver extends BaseObserver<UserPropertiesBean> {
    final LoginPresenterImpl presenter;

    UserPropertiesObserver(LoginPresenterImpl loginPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = loginPresenterImpl;
    }

    @Override
    public void onNext(UserPropertiesBean data) {
        // Both the activity and the payload must be non-null. If either is missing, a
        // NullPointerException is thrown before analytics or the view are touched.
        Activity activity = LoginPresenterImpl.getActivity(this.presenter);
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        if (data == null) {
            Intrinsics.throwNpe();
        }
        // Analytics are set even when no view is attached; in that case only the view call below
        // is skipped.
        AnalyticsUtil.INSTANCE.setUserProperties(activity, data);
        LoginView loginView = this.presenter.getMView();
        if (loginView != null) {
            loginView.initUserLoginService(data);
        }
    }
}
