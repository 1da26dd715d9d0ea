/*
 * Unwraps the PersonalInfoBean from the BaseResultBean returned for an EditPersonalInfoPresenter
 * request and shows it on the PersonalInfoView.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.PersonalInfoView;
import com.brirolio.bsb.model.bean.BaseResultBean;
import com.brirolio.bsb.model.bean.PersonalInfoBean;
import com.brirolio.bsb.network.request.BaseObserver;
import kotlin.jvm.internal.Intrinsics;

public final class PersonalInfoObserver extends BaseObserver<BaseResultBean<PersonalInfoBean>> {

    final EditPersonalInfoPresenter presenter;

    PersonalInfoObserver(EditPersonalInfoPresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(BaseResultBean<PersonalInfoBean> baseResultBean) {

        PersonalInfoView mView = presenter.getMView();
        if (mView != null) {
            PersonalInfoBean result = baseResultBean != null ? baseResultBean.getResult() : null;
            // With a live view, both a null wrapper and a null result end here as a null-pointer
            // exception. With no view attached, nothing is checked and the response is dropped.
            if (result == null) {
                Intrinsics.throwNpe();
            }
            mView.showPersonalInfo(result);
        }
    }
}
