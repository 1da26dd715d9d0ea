/*
 * Runs the settings screen: initView wires a back button, an about link, an update check and a
 * logout button, and the update check goes through the presenter, whose answer arrives in
 * checkUpdateResult, the SettingView callback this activity implements. The base class gets the
 * presenter through getMPresenter and setMPresenter. Logout opens the login screen, resets stored
 * user info while keeping the launch counter, unbinds push and the Sobot chat session, broadcasts
 * clear events on EventBus, and closes this screen.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.SettingPresenter;
import com.brirolio.bsb.mvp.contract.SettingView;
import com.brirolio.bsb.eventbus.event.ClearHealthDataEvent;
import com.brirolio.bsb.eventbus.event.ClearMessageEvent;
import com.brirolio.bsb.eventbus.event.ClearSportDataEvent;
import com.brirolio.bsb.eventbus.event.LogoutEvent;
import com.brirolio.bsb.eventbus.event.RefreshBmiEvent;
import com.brirolio.bsb.model.bean.UpgradBean;
import com.brirolio.bsb.presenter.SettingPresenterImpl;
import com.brirolio.bsb.push.PushManager;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.AppUpdater;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.UserInfoUtil;
import com.sobot.chat.SobotApi;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置页面
 * */
@Route(path = "/jump/setting")
public final class SettingActivity extends BaseActivity<SettingView,SettingPresenter> implements SettingView {
    /**
     * Holds a value only inside the logout handler, as a temporary across the reset; -1 is the
     * unused default.
     */
    private int runNum = -1;
    /**
     * Created with the activity, so getMPresenter never returns null unless setMPresenter is given
     * one, which its check rejects.
     */
    private SettingPresenter mPresenter = new SettingPresenterImpl();

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Runs after the base status bar setup so the padding lands on this screen's own toolbar.
        StatusBarUtil.setStatusBarPadding(getMActivity(),(Toolbar) findViewById(R.id.tb_setting));
    }


    @Override
    protected SettingPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(SettingPresenter mPresenter) {
        // Throws on null before the field is touched, so the old presenter stays in place.
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    /**
     * Nothing loads on entry; the update check only runs when its row is tapped.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

                ((TextView) findViewById(R.id.tv_setting_back)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        SettingActivity.this.backActivity();
                    }
                });

                ((RelativeLayout) findViewById(R.id.rlAboutBsb)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        gotoActivity("/jump/aboutUs");
                    }
                });

                ((RelativeLayout) findViewById(R.id.rl_check_update)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The outcome does not return here; it comes back through
                        // checkUpdateResult.
                        getMPresenter().checkUpdate();
                    }
                });

                ((TextView) findViewById(R.id.tv_setting_exit_app)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        // The login screen is started first and this activity finishes only after
                        // all cleanup, at the end of the handler.
                        gotoLoginActivity();
                        // keep the launch counter across the user data reset
                        runNum = UserInfoUtil.INSTANCE.getLastRunNum(SettingActivity.this);
                        // The read must come before clearUserInfo and the save after it, otherwise
                        // the reset would wipe the stored value.
                        UserInfoUtil.INSTANCE.clearUserInfo(getMActivity());
                        UserInfoUtil.INSTANCE.saveRunNum(SettingActivity.this,runNum);
                        PushManager.unbind(getMActivity());
                        SobotApi.exitSobotChat(SettingActivity.this);
                        // These posts follow the local reset, so any subscriber that reloads on
                        // these events sees the cleared user data.
                        EventBus.getDefault().post(new LogoutEvent());
                        EventBus.getDefault().post(new ClearHealthDataEvent());
                        EventBus.getDefault().post(new ClearSportDataEvent());
                        EventBus.getDefault().post(new ClearMessageEvent());
                        EventBus.getDefault().post(new RefreshBmiEvent());
                        finish();
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the page under the section label and page label on every resume, including returns
        // from other screens.
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(),"我的","设置");
    }

    @Override
    public void checkUpdateResult(UpgradBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // areEqual tolerates a null code. The result code "OK" only shows the message as a toast.
        // Any other code, null included, opens the update dialog with the returned url, message
        // and version.
        if (Intrinsics.areEqual(data.getResult().getCode(), "OK")) {
            com.blankj.utilcode.util.ToastUtils.showShort(data.getResult().getMessage());
        } else {
         // Passes the url, message and version from the response plus this activity as the host of
         // the dialog.
         AppUpdater.INSTANCE.showUpdateDialog(data.getResult().getUrl(),data.getResult().getMessage(),data.getResult().getVersion(),getMActivity(),false);
        }
    }

}
