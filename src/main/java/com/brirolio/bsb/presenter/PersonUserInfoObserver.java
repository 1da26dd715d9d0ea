/*
 * Receives an uploader's profile and passes it to the personal page's view through
 * showUserInfoResult. The view is read from the presenter when the answer arrives, so a page that
 * has already closed is skipped.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.PersonIndexUserInfoBean;
import com.brirolio.bsb.mvp.view.OtherPersonIndexView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Delivers an uploader's profile to the personal page.
 */
final class PersonUserInfoObserver extends BaseObserver<PersonIndexUserInfoBean> {
    final OtherPersonIndexPresenter owner;

    PersonUserInfoObserver(OtherPersonIndexPresenter owner, BaseView view) {
        super(view, false);
        this.owner = owner;
    }

    @Override
    public void onNext(PersonIndexUserInfoBean data) {
        OtherPersonIndexView view = owner.getMView();
        if (view != null) {
            view.showUserInfoResult(data);
        }
    }
}
