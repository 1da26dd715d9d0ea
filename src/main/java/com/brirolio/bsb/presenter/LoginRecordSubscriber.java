package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.mvp.contract.HomeView;
import com.brirolio.bsb.network.request.BaseObserver;
import com.brirolio.bsb.model.bean.LoginRecordBean;
import com.brirolio.bsb.util.PreferenceUtil;
import com.sobot.chat.utils.TimeUtil;

/** Today's login record: remembers the day, then queues the sign-in reward and the cleared-balance notice. */
final class LoginRecordSubscriber extends BaseObserver<LoginRecordBean> {
    final HomePresenter presenter;

    LoginRecordSubscriber(HomePresenter presenter, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginRecordBean data) {
        LoginRecordBean.Result result = data.getResult();
        // The day is saved before either dialog is shown, so it is recorded even if showing a
        // dialog throws.
        HomePresenter.accessLogLoginRecord(presenter, result);
        // Signed in for today: the daily dialogs are not asked for again until tomorrow.
        PreferenceUtil.getPreference(HomePresenter.accessActivity(presenter)).put(HomePresenter.accessLastSignDateKey(presenter),
                TimeUtil.toDate(System.currentTimeMillis(), TimeUtil.DATE_FORMAT2));
        // The sign-in reward is queued before the cleared-balance notice.
        HomePresenter.accessShowSignDialog(presenter, result);
        HomePresenter.accessShowClearBalanceDialog(presenter, result);
    }
}
