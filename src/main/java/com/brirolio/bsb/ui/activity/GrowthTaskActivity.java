/*
 * Shows a list of growth tasks and sends each tapped task to a screen, a share, a link or a
 * request, and runs a rewarded-video flow for the video task. `initData` asks the presenter for
 * the list, and `growthTask(GrowthTaskListBean)` receives it and builds the RecyclerView, adapter
 * and banner. A type-1 tap requests three permissions and then calls `loadAd` on the
 * `PermissionDialog` built in `initAdManager`. A verified reward goes to `requestVideoReward`, and
 * `watchVideoEarnFirepower` handles the reward response. Shared state links the steps:
 * `onVideoShow` sets `mAdvertisingType` for the reward tracking, and `isCountDown` lets the next
 * `onVideoClose` store a timestamp and refresh the adapter. `onDestroy` releases the ad managers,
 * the adapter and the notice dialog.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.config.FlagManager;
import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.eventbus.event.DiamondUpdateEvent;
import com.brirolio.bsb.eventbus.event.GoBackEvent;
import com.brirolio.bsb.eventbus.event.MainTabEvent;
import com.brirolio.bsb.model.bean.GrowthTaskListBean;
import com.brirolio.bsb.model.bean.LookVideoGuiderBean;
import com.brirolio.bsb.model.bean.LuckPathBean;
import com.brirolio.bsb.model.bean.WatchVideoFirepowerBean;
import com.brirolio.bsb.presenter.GrowthTaskPresenter;
import com.brirolio.bsb.mvp.view.GrowthTaskView;
import com.brirolio.bsb.ui.adapter.GrowthTaskAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.AppRouteHelper;
import com.brirolio.bsb.util.AppUtil;
import com.brirolio.bsb.util.PreferenceUtil;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.widget.BannerAdManager;
import com.brirolio.bsb.util.widget.PermissionDialog;
import com.brirolio.bsb.util.widget.VideoAdListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * The route path is the key the router uses to open this screen, in the same form as the
 * "/jump/..." strings this class passes to `gotoActivity`.
 */
@Route(path = "/jump/growthTask")
public final class GrowthTaskActivity extends BaseActivity<GrowthTaskView, GrowthTaskPresenter> implements GrowthTaskView {
    /**
     * Set by `onVideoShow`; `watchVideoEarnFirepower` maps 1 to "穿山甲" and 2 to "广点通" for tracking,
     * and any other value skips tracking.
     */
    private int mAdvertisingType;
    /**
     * Preference key under which `onVideoClose` stores `System.currentTimeMillis()` after a
     * rewarded video, just before the adapter is refreshed.
     */
    private final String taskTimeKey = "growth_task_time";
    private boolean isCountDown;

    /**
     * Loaded into `fl_container` each time a task list arrives, and released in `onDestroy`.
     */
    private final BannerAdManager mBannerAdManager = new BannerAdManager();
    private GrowthTaskPresenter mPresenter = new GrowthTaskPresenter();
    /**
     * Null until `initAdManager` runs from `initData`, so a video tap before that loads nothing.
     */
    private PermissionDialog mVideoAdManager;
    /**
     * Null until the first list response; each later response replaces it with a new adapter.
     */
    private GrowthTaskAdapter mGrowthTaskAdapter;
    /**
     * Created on the first call to `showNoticeDialog` and reused until `onDestroy` clears it.
     */
    private Dialog permissionDialog;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.growth_task_toolbar));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_grow_task;
    }

    @Override
    protected GrowthTaskPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(GrowthTaskPresenter growthTaskPresenter) {
        this.mPresenter = growthTaskPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the page start with its module and page names each time the screen returns to
        // the foreground.
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "首页", "成长任务");
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_growth_task_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                backActivity();
            }
        });
    }

    @Override
    protected void initData() {
        // The list request goes first and the ad manager is built second; the list result is
        // delivered through `growthTask`.
        getMPresenter().loadTaskList();

        initAdManager();
    }

    private void initAdManager() {
        Activity activity = getMActivity();
        // A null activity throws `NullPointerException` here, before any listener or ad manager is
        // created.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        VideoAdListener videoAdListener = new VideoAdListener() {
            @Override
            public void onVideoRewardVerify(int advertisingType) {
                // Passes the ad type both as the first and third argument; the reward response is
                // handled by `watchVideoEarnFirepower`.
                getMPresenter().requestVideoReward(advertisingType, 3, advertisingType, 0);
            }

            @Override
            public void onVideoLoadError(int errorCode, int advertisingType) {
                // Runs the interface default first, then clears the flag so a failed load can
                // never leave a timestamp pending. Type 1 is tracked as "穿山甲" and every other type
                // as "广点通".
                VideoAdListener.DefaultImpls.onVideoLoadError(this, errorCode, advertisingType);
                isCountDown = false;

                String advertising = advertisingType == 1 ? "穿山甲" : "广点通";
                errorAdvertising(advertising);
            }

            @Override
            public void onVideoShow(int type) {
                // Stored so the reward tracking later knows which network served the video.
                mAdvertisingType = type;
            }

            @Override
            public void onVideoClose(int type) {
                // isCountDown is set only after a reward response reaches watchVideoEarnFirepower
                // and is cleared here once used and on a load error, so a closed video stores the
                // timestamp only when a reward was granted.
                if (isCountDown) {
                    isCountDown = false;
                    PreferenceUtil.getPreference(getMActivity()).putLong(taskTimeKey, System.currentTimeMillis());
                    GrowthTaskAdapter adapter = mGrowthTaskAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onVideoNeedToMiniProgram(LookVideoGuiderBean params) {
                // The ad manager asks for the video to be watched elsewhere; the dialog routes to
                // the given reward URL.
                showGoAppletDialog(params.getResult().getActiveRewardUrl());
            }
        };
        // Built once per `initData` with this listener and released in `onDestroy`.
        this.mVideoAdManager = new PermissionDialog(activity, 3, videoAdListener, 0, 0);
    }

    @Override
    public void watchVideoEarnFirepower(WatchVideoFirepowerBean data) {
        // Posts the new diamond total so subscribers elsewhere can update their display.
        EventBus.getDefault().post(new DiamondUpdateEvent(data.getResult().getCurrentDiamond()));

        // Type 1 and type 2 differ only in the network label. For example, a type-2 video tracks
        // `getAddNum` under "广点通", and the flag below is set in every case.
        switch (mAdvertisingType) {
            case 1:
                AnalyticsUtil.INSTANCE.trackAdEvent(getMActivity(),
                        "成长任务",
                        "看视频赚火力去观看",
                        "AD_SLOT_ID",
                        "是",
                        "收集",
                        data.getResult().getAddNum(),
                        "穿山甲");
                break;
            case 2:
                AnalyticsUtil.INSTANCE.trackAdEvent(getMActivity(),
                        "成长任务",
                        "看视频赚火力去观看",
                        "AD_SLOT_ID",
                        "是",
                        "收集",
                        data.getResult().getAddNum(),
                        "广点通");
                break;
            default:
                break;
        }

        // Set after the diamond event and tracking so that the following onVideoClose records the
        // time; that close or a load error clears it.
        isCountDown = true;

    }


    /**
     * Called on every list response, so each reload makes a new adapter and loads the banner
     * again.
     */
    private void initRecyclerView(List<GrowthTaskListBean.Result> growthTaskList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMActivity());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_grow_task_list);
        recyclerView.setLayoutManager(layoutManager);
        mGrowthTaskAdapter = new GrowthTaskAdapter(getMActivity(), growthTaskList);
        recyclerView = (RecyclerView) findViewById(R.id.rv_grow_task_list);
        recyclerView.setAdapter(mGrowthTaskAdapter);
        // Loads the banner each time the list is built.
        mBannerAdManager.loadBanner(getMActivity(), (FrameLayout) findViewById(R.id.fl_container), 8);
        if (mGrowthTaskAdapter != null) {
            mGrowthTaskAdapter.setOnTaskClickListener(new GrowthTaskAdapter.OnTaskClickListener() {
                @Override
                public final void onTaskClick(int taskType, String path) throws JSONException {
                    // Maps a task type to an action. Types 7, 8, 10 and any unknown type go to the
                    // item's path through `AppRouteHelper`. For example, type 5 or 6 opens the
                    // main screen, posts tab 0 and closes this screen.
                    switch (taskType) {
                        case 1:
                            // The video task is gated on permissions; the ad loads only from the
                            // permission callback.
                            requestPermission();
                            return;
                        case 2:
                            gotoActivity("/jump/bindingPhone");
                            return;
                        case 3:
                            // Shares with the invite-friend share code and a source label; all
                            // other options are left null or 0.
                            ShareUtils.INSTANCE.share(getMActivity(),
                                    GrowthTaskActivity.this,
                                    ShareRouteEnum.SHARE_INVITATION_FRIEND_STEP.getCode(),
                                    "首页-邀请好友得步数",
                                    null,
                                    0,
                                    null,
                                    null,
                                    null,
                                    0,
                                    null,
                                    null);
                            return;
                        case 4:
                            gotoActivity("/jump/answerFight");
                            return;
                        case 5:
                        case 6:
                            gotoActivity("/jump/mainActivity");
                            // Posted after starting the main screen so it can switch to tab 0;
                            // `finish` then removes this screen from the back stack.
                            EventBus.getDefault().post(new MainTabEvent(0));
                            finish();
                            return;
                        case 7:
                            AppRouteHelper.INSTANCE.route(getMActivity(), path);
                            return;
                        case 8:
                            AppRouteHelper.INSTANCE.route(getMActivity(), path);
                            return;
                        case 9:
                            gotoActivity("/jump/luckyDraw");
                            return;
                        case 10:
                            AppRouteHelper.INSTANCE.route(getMActivity(), path);
                            return;
                        case 11:
                            gotoActivity("/jump/myFriend");
                            return;
                        case 12:
                            String deviceId = AppUtil.getDeviceId(getMActivity());
                            // With no device ID the tap does nothing and gives no feedback.
                            if (TextUtils.isEmpty(deviceId)) {
                                return;
                            }

                            getMPresenter().submitDeviceId(deviceId);
                            return;
                        default:
                            AppRouteHelper.INSTANCE.route(getMActivity(), path);
                    }
                }
            });
        }

    }

    @Override
    public void showLuckPath(LuckPathBean data) {
        // Opens the web view with the result's link URL under the URL key and an empty title under
        // the title key.
        gotoActivity("/jump/webView",
                WebViewActivity.Companion.getURL(),
                data.getResult().getLinkUrl(),
                WebViewActivity.Companion.getTITLE(), "");
    }

    @Override
    public void growthTask(GrowthTaskListBean data) {
        // Each response replaces the whole list view setup rather than updating the existing
        // adapter.
        this.initRecyclerView(data.getResult());
    }

    @SuppressLint({"CheckResult", "InflateParams"})
    private void showGoAppletDialog(final String activeRewardUrl) {
        View inflate = LayoutInflater.from(getMActivity()).inflate(R.layout.dialog_to_applet, null, false);
        // Neither back nor an outside touch closes it, so only the two buttons below dismiss it.
        final Dialog toAppletDialog = new Dialog(getMActivity(), R.style.bgDialog);
        toAppletDialog.setContentView(inflate);
        toAppletDialog.setCancelable(false);
        toAppletDialog.setCanceledOnTouchOutside(false);
        TextView toAppletView = (TextView) inflate.findViewById(R.id.tv_to_applet);
        // Clicks are throttled, so rapid repeat taps route only once.
        ViewUtils.throttleClicks(toAppletView, 1L).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // A null URL throws inside the subscriber before any routing or tracking.
                if (activeRewardUrl == null) {
                    Intrinsics.throwNpe();
                }

                AppRouteHelper.INSTANCE.route(getMActivity(), activeRewardUrl);
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), FlagManager.firstModuleName, "成长任务", "弹窗去小程序观看更多视频按钮");
                toAppletDialog.dismiss();
            }
        });
        ((ImageView) inflate.findViewById(R.id.iv_to_applet_cancle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                toAppletDialog.dismiss();
            }
        });

        toAppletDialog.show();
    }

    private void errorAdvertising(String advertising) {
        // Failure tracking: "否" with action "点击" and amount "0", unlike the "是"/"收集" success
        // event.
        AnalyticsUtil.INSTANCE.trackAdEvent(getMActivity(),
                "成长任务",
                "看视频赚火力去观看",
                "AD_SLOT_ID",
                "否",
                "点击",
                "0",
                advertising);
    }

    private void videoPreposition(String advertising) {
        AnalyticsUtil.INSTANCE.trackAdEvent(getMActivity(),
                "成长任务",
                "看视频赚火力去观看",
                "AD_SLOT_ID",
                "是",
                "点击",
                "0",
                advertising);
    }


    @SuppressLint("CheckResult")
    private void requestPermission() {
        // Without an `RxPermissions` instance, the tap does nothing.
        RxPermissions rxPermission = this.getRxPermission();
        if (rxPermission != null) {
            Observable permissions;
            // `requestEach` emits one `Permission` per name, so the consumer runs three times per
            // tap. A grant loads the ad even if another permission is denied later. For example,
            // phone granted and storage permanently denied both loads the ad and shows the notice
            // dialog.
            if ((permissions = rxPermission.requestEach(new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"})) != null) {
                permissions.subscribe(new Consumer<Permission>() {
                    // Each permission answers on its own; one tap loads the ad once.
                    private boolean adLoading;

                    @Override
                    public final void accept(Permission it) {
                        // A denial that still allows a rationale does nothing; the user can tap
                        // again to be asked again.
                        if (it.granted) {
                            PermissionDialog videoAdManager = mVideoAdManager;
                            if (videoAdManager != null && !adLoading) {
                                adLoading = true;
                                videoAdManager.loadAd();
                            }
                        } else if (!it.shouldShowRequestPermissionRationale) {
                            // denied with "don't ask again": point the user to the settings
                            showNoticeDialog();
                        }

                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Hides any progress first, then releases the video ad manager, the banner and the adapter
        // before the base class tears down.
        this.hideProgress();
        PermissionDialog videoAdManager = this.mVideoAdManager;
        if (videoAdManager != null) {
            videoAdManager.release();
        }

        this.mBannerAdManager.release();
        GrowthTaskAdapter adapter = this.mGrowthTaskAdapter;
        if (adapter != null) {
            adapter.release();
        }

        if (this.permissionDialog != null) {
            Dialog dialog = this.permissionDialog;
            if (dialog != null) {
                dialog.cancel();
            }

            // Cleared so a later showNoticeDialog call builds a new dialog instead of reusing a
            // cancelled one.
            this.permissionDialog = null;
        }

        super.onDestroy();
    }

    @Subscribe
    public final void growthTask(GoBackEvent event) {
        // A back event reloads the list; the response then rebuilds the adapter through
        // `growthTask`.
        getMPresenter().loadTaskList();
    }

    private void showNoticeDialog() {
        // A fresh view is inflated on every call and set as the content of the reused dialog, so
        // the listeners below are bound to the new view.
        View inflate = LayoutInflater.from(getMActivity()).inflate(R.layout.permisson_dialog, null);
        if (this.permissionDialog == null) {
            this.permissionDialog = new Dialog(getMActivity(), R.style.bgDialog);
        }

        Dialog dialog = this.permissionDialog;
        if (dialog != null) {
            dialog.setContentView(inflate);
        }

        dialog = this.permissionDialog;
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        dialog = this.permissionDialog;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        ((ImageView) inflate.findViewById(R.id.iv_permisson_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Dialog current = permissionDialog;
                if (current != null) {
                    current.cancel();
                }

            }
        });
        ((TextView) inflate.findViewById(R.id.tv_dialog_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Opens the app's settings page so permanently denied permissions can be granted
                // there, then closes the notice.
                AppUtil.openAppSettings(getMActivity());
                Dialog current = permissionDialog;
                if (current != null) {
                    current.cancel();
                }

            }
        });
        dialog = this.permissionDialog;
        if (dialog != null) {
            dialog.show();
        }

    }

}
