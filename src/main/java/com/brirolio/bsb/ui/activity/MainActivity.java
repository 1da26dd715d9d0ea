/*
 * Hosts the four-tab home screen: it builds four root fragments in a fixed order and switches
 * between them from the bottom AlphaTabsIndicator or a MainTabEvent. Each tab change is logged to
 * AnalyticsUtil using the previous tab index held in mTabPosition. On start it asks the presenter
 * for a version check, and checkUpdateResult either opens an AppUpdater dialog or passes the
 * version-upgrade sort to the shared static DialogKit. Back must be pressed twice within two
 * seconds to clear the image cache and exit the app, and EventBus events can switch tabs or open a
 * URL.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.R;
import com.brirolio.bsb.mvp.contract.MainPresenter;
import com.brirolio.bsb.mvp.contract.MainView;
import com.brirolio.bsb.eventbus.event.BrowserLaunchEvent;
import com.brirolio.bsb.eventbus.event.MainTabEvent;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.presenter.VersionPresenter;
import com.brirolio.bsb.model.bean.UpgradBean;
import com.brirolio.bsb.ui.fragment.HomeActivitiesFragment;
import com.brirolio.bsb.ui.fragment.HomeIndexFragment;
import com.brirolio.bsb.ui.fragment.HomeMeFragment;
import com.brirolio.bsb.ui.fragment.HomeVideoFragment;
import com.brirolio.bsb.ui.kit.DialogKit;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.AppRouteHelper;
import com.brirolio.bsb.util.AppStateUtil;
import com.brirolio.bsb.util.AppUpdater;
import com.brirolio.bsb.util.TimeUtils;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.util.log.LogUtil;
import com.yinglan.alphatabs.AlphaTabsIndicator;
import com.yinglan.alphatabs.OnTabChangedListner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lib.callback.result.ActivityResultHandler;

import me.jessyan.autosize.AutoSizeCompat;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;

/**
* *************
* function: 主页面
* *************
*/
@Route(path = "/jump/mainActivity")
public final class MainActivity extends BaseActivity<MainView, MainPresenter> implements MainView {
    
    /**
     * Sort keys handed to DialogKit.show; within this class only DIALOG_SORT_VERSION_UPGRADE is
     * used.
     */
    public static final int DIALOG_SORT_SIGN_SUCCESS = 1;
    public static final int DIALOG_SORT_NEW_USER_RECIVE = 2;
    public static final int DIALOG_SORT_CLEAR_BALANCE = 3;
    public static final int DIALOG_SORT_VERSION_UPGRADE = 100;
    public static final MainActivity.Companion Companion = new MainActivity.Companion();

    /**
     * Static, so one DialogKit is shared by every MainActivity instance and reached from other
     * classes through Companion.getHomeDialogKit.
     */
    private static final DialogKit homeDialogKit = new DialogKit();
    private MainPresenter mPresenter;
    /**
     * Index of the tab currently shown. It starts at 0 to match the root fragment that
     * loadMultipleRootFragment shows first.
     */
    private int mTabPosition;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 until the first
     * press.
     */
    private long mExitTime;
    /**
     * List order defines the tab index: 0 index, 1 video, 2 activities, 3 me. The tab listener,
     * turnIndex and exitPage all rely on this order.
     */
    private final List<SupportFragment> mFragments;
    private Dialog noticeDialog;
    private String TAG = "MainActivity";

    @Override
    protected MainPresenter getMPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void setMPresenter(MainPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * The presenter is fixed to a VersionPresenter at construction; setMPresenter can still
     * replace it.
     */
    public MainActivity() {
        super();
        this.mPresenter = new VersionPresenter();
        this.mFragments = new ArrayList<>();
    }

    @Override
    protected void initView() {
        // Resets the shared kit before queuing the version-upgrade sort, so state left by an
        // earlier instance is cleared first.
        homeDialogKit.reset();
        homeDialogKit.show(DIALOG_SORT_VERSION_UPGRADE);
        AnalyticsUtil.INSTANCE.trackPageResume(getMActivity());
        // Fragments must be added before the tab listener is installed, because the listener
        // indexes mFragments.
        this.initFragment();
        this.initBottomNavigationView();
    }

    @Override
    protected void initData() {
        // Starts the version check; checkUpdateResult is the MainView callback that handles the
        // resulting UpgradBean.
        this.getMPresenter().checkVersion();
    }

    public static final class Companion {
        public final DialogKit getHomeDialogKit() {
            return MainActivity.homeDialogKit;
        }

        private Companion() {
        }
    }

    /**
     * Stores the examine flag first, then picks a path by result code. For either update code, if
     * url, message and version are all null it falls back to the DialogKit upgrade sort; otherwise
     * it shows the AppUpdater dialog, passing true for ERR_UPDATA_VERSION and false for
     * PLEASE_UPDATA_VERSION. Any other code, including null, goes to the DialogKit.
     */
    @Override
    public void checkUpdateResult(final UpgradBean data) {
        UserInfoUtil.INSTANCE.setExamine(this, data.getResult().isExamine());
        if("ERR_UPDATA_VERSION".equals(data.getResult().getCode())) {
            if(data.getResult().getUrl() == null && data.getResult().getMessage() == null && data.getResult().getVersion() == null) {
                homeDialogKit.show(DIALOG_SORT_VERSION_UPGRADE);
            } else {
                UpgradBean.Result result = data.getResult();
                AppUpdater.INSTANCE.showUpdateDialog(result.getUrl(), result.getMessage(), result.getVersion(), this.getMActivity(), true);
            }
        } else if("PLEASE_UPDATA_VERSION".equals(data.getResult().getCode())) {
            if(data.getResult().getUrl() == null && data.getResult().getMessage() == null && data.getResult().getVersion() == null) {
                homeDialogKit.show(DIALOG_SORT_VERSION_UPGRADE);
            } else {
                UpgradBean.Result result = data.getResult();
                AppUpdater.INSTANCE.showUpdateDialog(result.getUrl(), result.getMessage(), result.getVersion(), this.getMActivity(), false);
            }
        } else {
            homeDialogKit.show(DIALOG_SORT_VERSION_UPGRADE);
        }
    }

    /**
     * Starts all four fragments in the container at once, with index 0 shown.
     */
    private final void initFragment() {
        this.mFragments.add(new HomeIndexFragment());
        this.mFragments.add(new HomeVideoFragment());
        this.mFragments.add(new HomeActivitiesFragment());
        this.mFragments.add(new HomeMeFragment());
        this.loadMultipleRootFragment(R.id.home_yidian_fl_container, 0, this.mFragments.get(0), this.mFragments.get(1), this.mFragments.get(2), this.mFragments.get(3));
    }

    private final void initBottomNavigationView() {
        AlphaTabsIndicator bottomNavigation = (AlphaTabsIndicator) findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public final void onTabSelected(int position) {
                MainActivity.this.showThinkingUtil(position);
                // Shows the selected fragment and hides the previous one. showThinkingUtil has to
                // run before mTabPosition is overwritten, because it reads the old value.
                MainActivity.this.showHideFragment(MainActivity.this.mFragments.get(position), MainActivity.this.mFragments.get(MainActivity.this.mTabPosition));
                MainActivity.this.mTabPosition = position;
            }
        });
    }

    @Override
    protected void onStop() {
        // When the whole app has gone to the background, logs a page start for the current tab
        // through exitPage.
        if (AppStateUtil.isAppBackground(this)) {
            this.exitPage();
        }
        // Dismisses a showing notice dialog before the activity stops.
        if (this.noticeDialog != null) {
            if (this.noticeDialog.isShowing()) {
                noticeDialog.dismiss();
            }
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a key press counts, because held-key repeats have a repeat
        // count above 0; other keys go to the superclass. Example: a press at t=10000 with
        // mExitTime 0 gives a difference over 2000, so the toast shows and mExitTime becomes
        // 10000. A second press at 11500 gives 1500, so the app exits. A press at 12500 would show
        // the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event
                .getRepeatCount() == 0) {
            if (System.currentTimeMillis() - this.mExitTime > 2000L) {
                ToastUtils.showLong(R.string.back_to_exit_desc);
                this.mExitTime = System.currentTimeMillis();
            } else {
                // Clears the image cache directory, logs the current tab, then asks the
                // application to exit.
                File imageCacheDir = new File(getCacheDir() + "/image_manager_disk_cache");
                TimeUtils.DateFormatter.clearCache(imageCacheDir);
                exitPage();
                MyApplication.Companion.getInstance().exitApp();
            }
            // The back event is consumed in both branches, so the activity is never finished by
            // the default back handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to ActivityResultHandler before the superclass sees it.
        ActivityResultHandler.with(this.getMActivity()).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when notifications are already enabled or a notice dialog is already showing.
     * Otherwise it builds a cancelable dialog whose OK button opens the settings page.
     */
    private final void initNoticeDialog() {
        if (TimeUtils.DateFormatter.isNotifyEnabled(this)) {
            return;
        }
        if (this.noticeDialog != null) {
            if (this.noticeDialog.isShowing()) {
                return;
            }
        }
        noticeDialog = new Dialog(this, R.style.IndexDialog);

        final View inflate = getLayoutInflater().inflate(R.layout.dialog_notifitation_message, null, false);
        noticeDialog.setContentView(inflate);
        noticeDialog.setCancelable(true);
        noticeDialog.setCanceledOnTouchOutside(true);

        TextView tvDialogOk = (TextView) inflate.findViewById(R.id.tv_dialog_ok);
        // Opens this app's system settings page so notifications can be enabled
        tvDialogOk.setOnClickListener(it -> {
            if (noticeDialog != null) {
                noticeDialog.cancel();
            }
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", MainActivity.this.getPackageName(), null));
            startActivity(localIntent);
        });
        // Shows the dialog only while the activity is not finishing. A BadTokenException from a
        // window that is no longer valid is logged instead of thrown.
        if (!getMActivity().isFinishing()) {
            try {
                noticeDialog.show();
            } catch (WindowManager.BadTokenException e) {
                LogUtil.e(TAG, e.toString());
            }
        }
    }

    /**
     * Runs before mTabPosition changes. It logs a click for the new tab, then a page start and
     * resume for the tab being left. Example: moving from tab 2 to tab 0 logs a resume, a click
     * with tab 0's label, a page start with tab 2's label, then a resume. Choosing the tab already
     * shown matches no inner case, so only the click is logged, plus the extra resume for tab 0.
     */
    private final void showThinkingUtil(int position) {
        switch (position) {
            case 0 :
                // Tab 0 is the only case that logs a page resume before its click.
                AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                AnalyticsUtil.INSTANCE.trackClick(this.getMActivity(), "\u9996\u9875", "\u9996\u9875", "\u9996\u9875");
                switch (this.mTabPosition) {
                    case 1 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u89c6\u9891", "\u89c6\u9891");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 2 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6d3b\u52a8", "\u6d3b\u52a8");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 3 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6211\u7684", "\u6211\u7684");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                }
                break;
            case 1:
                AnalyticsUtil.INSTANCE.trackClick(this.getMActivity(), "\u89c6\u9891", "\u89c6\u9891", "\u89c6\u9891");
                switch (this.mTabPosition) {
                    case 0 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u9996\u9875", "\u9996\u9875");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 2 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6d3b\u52a8", "\u6d3b\u52a8");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 3 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6211\u7684", "\u6211\u7684");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                }
                break;

            case 2:
                AnalyticsUtil.INSTANCE.trackClick(this.getMActivity(), "\u6d3b\u52a8"
                        , "\u6d3b\u52a8", "\u6d3b\u52a8");
                switch (this.mTabPosition) {
                    case 0 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u9996\u9875", "\u9996\u9875");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 1 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u89c6\u9891", "\u89c6\u9891");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 3 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6211\u7684", "\u6211\u7684");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                }
                break;

            case 3:
                AnalyticsUtil.INSTANCE.trackClick(this.getMActivity(), "\u6211\u7684", "\u6211\u7684", "\u6211\u7684");
                switch (this.mTabPosition) {
                    case 0 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u9996\u9875", "\u9996\u9875");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 1 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u89c6\u9891", "\u89c6\u9891");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;
                    case 2 :
                        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6d3b\u52a8", "\u6d3b\u52a8");
                        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
                        break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Logs a page start with the label of the tab in mTabPosition; an index outside 0 to 3 logs
     * nothing.
     */
    private final void exitPage() {
        switch (this.mTabPosition) {

            case 0 :
                AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u9996\u9875", "\u9996\u9875");
                break;
            case 1:
                AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u89c6\u9891", "\u89c6\u9891");
                break;
            case 2:
               AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6d3b\u52a8", "\u6d3b\u52a8");
                break;
            case 3:
                AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "\u6211\u7684", "\u6211\u7684");
                break;


        }
    }

    /**
     * EventBus handler. Positions outside 0 to 3 are ignored, so mFragments.get cannot go out of
     * range. Unlike the tab listener, this method does not itself assign mTabPosition.
     */
    @Subscribe
    public final void turnIndex(MainTabEvent event) {
        int index = event.getPosition();
        if (0 <= index && 3 >= index) {
            this.showHideFragment(this.mFragments.get(event.getPosition()));
            ((AlphaTabsIndicator) findViewById(R.id.bottom_navigation)).setTabCurrenItem(event.getPosition());
        }
    }

    /**
     * Applies AutoSizeCompat density conversion on every resource lookup. Any exception is
     * printed, and the superclass resources are returned either way.
     */
    @Override
    public Resources getResources() {
        try {
            AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        } catch (Exception e){
            e.printStackTrace();
        }
        return super.getResources();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an action extra of 9 restarts through protectApp; any other value, including the
        // default used when the extra is absent, is ignored.
        int action = intent.getIntExtra("key_home_action", 6);
        if(action == 9) {
            this.protectApp();
        }

    }

    /**
     * Opens NavigationActivity and finishes this activity, so back does not return here.
     */
    @Override
    protected void protectApp() {
        Intent intent = new Intent(this.getMActivity(), NavigationActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Sticky, so a BrowserLaunchEvent posted before this subscriber registers is still delivered,
     * and its URL is opened through AppRouteHelper.
     */
    @Subscribe(
            sticky = true
    )
    public final void browserLaunchEvent(BrowserLaunchEvent event) {
        AppRouteHelper.INSTANCE.openUrl(this.getMActivity(), event.getUrl());
    }
}
