/*
 * Delivers a UserInfoBean to the owning UserInfoPresenter's view via showUserInfo, skipping the
 * call when getMView returns null.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.UserInfoBean;
import com.brirolio.bsb.mvp.contract.HomeMeView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class UserInfoSubscriber extends BaseObserver<UserInfoBean> {

    final UserInfoPresenter owner;

    UserInfoSubscriber(UserInfoPresenter owner, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.owner = owner;
    }

    @Override
    public void onNext(UserInfoBean userInfoBean) {

        HomeMeView view = owner.getMView();
        if (view != null) {
            // A null bean with a view attached ends in a NullPointerException; with no view
            // attached the bean is not checked.
            if (userInfoBean == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            view.showUserInfo(userInfoBean);
        }

    }
}
