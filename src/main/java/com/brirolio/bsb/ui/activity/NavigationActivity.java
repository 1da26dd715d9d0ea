/*
 * Launch screen that decides between the first-run guide, a splash ad and the main screen. A
 * deep-link start posts the rebuilt link as a sticky BrowserLaunchEvent, and when MainActivity is
 * already in the stack this screen just closes. Otherwise permission checks queue message 2 on
 * MyHandler, which calls selectAD to pick an ad source from the stored SPLASH flag. Skip clicks,
 * ad errors, timeouts and countdown ends all go through toIndex, which queues message 1 so
 * MyHandler opens the main route and finishes. Before acting on either message, MyHandler sends
 * users without the is_second_start flag to the guide instead.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.MainThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.config.ConfigManager;
import com.brirolio.bsb.eventbus.event.BrowserLaunchEvent;
import com.brirolio.bsb.model.bean.OpenScreenAdvertisingBean;
import com.brirolio.bsb.mvp.presenter.NavigationPresenter;
import com.brirolio.bsb.mvp.view.NavigationView;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.config.AppConfig;
import com.brirolio.bsb.util.PreferenceUtil;
import com.brirolio.bsb.util.widget.AdManagerHolder;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/jump/navigation")
public final class NavigationActivity extends BaseActivity<NavigationView, NavigationPresenter> implements NavigationView, SplashADListener {

    public static final Companion Companion = new Companion();

    /**
     * Presenter handed to BaseActivity through getMPresenter and setMPresenter; initData asks it
     * to loadData.
     */
    private NavigationPresenter mPresenter = new NavigationPresenter();
    @Override
    protected NavigationPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(NavigationPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Timeout in milliseconds passed to loadSplashAd; if the TTAdNative SDK gets no ad within it,
     * onTimeout continues through toIndex.
     */
    public final static int ADTIMEOUT = 3000;
    private SplashAD splashAD;
    /**
     * Only showTTAd sets this five-second countdown; toIndex and onDestroy cancel and clear it so
     * its onFinish cannot call toIndex after the screen has moved on.
     */
    CountDownTimer countDownTimer;
    /**
     * Shared queue for delayed steps: what 2 means pick an ad, what 1 means go to the main screen.
     */
    Companion.MyHandler mHandler = new Companion.MyHandler(this);

    @Override
    protected int getLayout() {
        return R.layout.activity_navigation;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String params = getIntent().getData().getQueryParameter("params");
                if (params != null) {
                    params = "?params=" + params;
                } else {
                    params = "";
                }

                // Posted sticky, so a subscriber that registers after this post still receives the
                // link.
                EventBus.getDefault().postSticky(
                        new BrowserLaunchEvent(uri.getScheme() + "://" + uri.getHost() + uri.getPath() + params));
            }
            //处于MainActivity状态下，否则按正常逻辑往下走
            if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                // MainActivity is already running, so this screen closes at once, skipping
                // permission prompts and ads.
                finish();
                return;
            } else {
                handleNormalStart();
            }
        }else {
            handleNormalStart();
        }
    }

    /**
     * Starts the permission and ad flow, and wires the skip label to toIndex through
     * ViewUtils.throttleClicks.
     */
    private void handleNormalStart() {

        this.initADType();

        ViewUtils.throttleClicks((TextView) findViewById(R.id.navigation_skip), 2L).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                NavigationActivity.this.toIndex();
            }
        });
    }

    /**
     * Reads SPLASH when message 2 fires, so it sees whatever showOpenScreenAdvertisingInfo last
     * stored, possibly from an earlier launch if the presenter has not answered yet; any value
     * other than 1 or 2 goes straight to toIndex.
     */
    private void selectAD(){
        int openFlag = PreferenceUtil.getPreference(getMActivity()).getInt("SPLASH");
        switch (openFlag){
            case 0:
            default:
                //0不展示
                toIndex();
                break;
            case 1:
                //1展示穿山甲
                showTTAd();
                break;
            case  2:
                //2展示广点通
                showOpenAd();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so ConfigManager is initialised before any setup
        // BaseActivity does there.
        ConfigManager.getInstance().init(2);

        super.onCreate(savedInstanceState);
    }

    /**
     * NavigationView callback: stores the splash source, read later by selectAD, and the banner
     * flag in preferences.
     */
    @Override
    public void showOpenScreenAdvertisingInfo(OpenScreenAdvertisingBean data) {
        // 0不展示  1展示穿山甲  2展示广点通
        PreferenceUtil.getPreference(getMActivity()).putInt("SPLASH",data.getResult().getOpenScreenAdvertising());
        PreferenceUtil.getPreference(getMActivity()).putInt("BANNER",data.getResult().getBanAdvertising());
    }

    /**
     * Public entry to toIndex for callers outside this class.
     */
    public void naigationIndex(){
        toIndex();
    }

    /**
     * From API 23 (above LOLLIPOP_MR1) runtime permissions are requested first; older versions
     * just wait one second before message 2 picks an ad.
     */
    private void initADType(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            checkPermissions();
        } else {
            mHandler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    @Override
    protected void initData() {
        getMPresenter().loadData();
    }

    @SuppressLint("CheckResult")
    private void checkPermissions() {
        RxPermissions rxPermission = this.getRxPermission();
        if (rxPermission != null) {
            // One answer for the three permissions: whether all of them are granted.
            Observable<Boolean> permissionResults = rxPermission.request("android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_FINE_LOCATION");
            if (permissionResults != null) {
                permissionResults.subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean granted) {
                        // Any refused permission, or a blocked AppConfig status, skips ads;
                        // otherwise message 2 fires after 500 ms.
                        if (granted && !AppConfig.status.isBlocked()) {
                            mHandler.sendEmptyMessageDelayed(2, 500);
                        } else {
                            NavigationActivity.this.toIndex();
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable it) {
                        // An error from the permission request also continues to the main screen
                        // without ads.
                        NavigationActivity.this.toIndex();
                    }
                });
            }
        }
    }

    /**
     * Common exit: making the skip label unclickable stops further clicks from queuing a second
     * exit, cancelling the countdown keeps its onFinish from calling back here, and posting
     * message 1 instead of navigating directly keeps MyHandler's first-run check in the path.
     */
    final void toIndex() {
        ((TextView) findViewById(R.id.navigation_skip)).setClickable(false);
        if (countDownTimer != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        }

        mHandler.sendEmptyMessageDelayed(1, 0);
    }

    /**
     * The SDK's SplashAD takes the skip label as its skip view and this activity as its listener;
     * fetchAndShowIn loads the ad and shows it inside the splash container.
     */
    private void showOpenAd(){
        splashAD = new SplashAD(getMActivity(), (TextView) findViewById(R.id.navigation_skip), "YOUR_GDT_APP_ID",
                "YOUR_GDT_SPLASH_POS_ID", this, 0);
        if (splashAD != null) {
            splashAD.fetchAndShowIn((FrameLayout) findViewById(R.id.navigation_splash_container));
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending messages so a delayed message 1 or 2 cannot open another screen after this
        // one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (countDownTimer != null) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = null;
        }
        super.onDestroy();

    }

    @Override
    public void onADDismissed() {
        // Closing this SDK's ad goes straight to the main route, not through toIndex and
        // MyHandler.
        gotoActivity("/jump/mainActivity");
        backActivity();
    }

    @Override
    public void onNoAD(AdError error) {
        toIndex();
    }

    @Override
    public void onADPresent() {
        // The ad is on screen, so the skip label appears and the placeholder image is hidden.
        ViewUtils.show((TextView) findViewById(R.id.navigation_skip));
        ViewUtils.hide((ImageView) findViewById(R.id.navigation_splash_img));
    }

    @Override
    public void onADClicked() {
        AnalyticsUtil.INSTANCE.trackAdClick(getMActivity(), "广告点击", "广点通开屏");
    }

    /**
     * Rounds to the nearest second, e.g. 2600 ms shows 3, whereas the TTAdNative countdown in
     * showTTAd truncates and would show 2.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onADTick(long millisUntilFinished) {

        ((TextView) findViewById(R.id.navigation_skip)).setText("跳过 " + kotlin.math.MathKt.roundToInt(millisUntilFinished / 1000f));
    }

    @Override
    public void onADExposure() {
        AnalyticsUtil.INSTANCE.trackAdExposure(getMActivity(), "首页", "开屏页", "开屏", "YOUR_GDT_SPLASH_POS_ID");

    }

    public static final class Companion {

        /**
         * Runs on the main looper and holds the activity weakly, so queued delayed messages
         * neither keep a finished activity alive nor act on one that has been collected.
         */
        static final class MyHandler extends Handler {

            private final WeakReference<NavigationActivity> mActivity;

            @Override
            public void handleMessage(Message msg) {
                if (this.mActivity.get() == null) {
                    return;
                }
                NavigationActivity activity = this.mActivity.get();
                if (activity == null) {
                    throw new NullPointerException();
                }
                // Until is_second_start is true in preferences, either message sends the user to
                // the guide route and closes this screen instead.
                if (!PreferenceUtil.getPreference(activity).getBoolean("is_second_start")) {
                    activity = this.mActivity.get();
                    if (activity != null) {
                        activity.gotoActivity("/jump/guide");
                    }

                    activity = this.mActivity.get();
                    if (activity != null) {
                        activity.finish();

                    }

                    return;
                }

                // 2 chooses and shows an ad; 1 opens the main route and finishes; other codes do
                // nothing.
                switch (msg.what) {
                    case 2:
                        activity = this.mActivity.get();
                        if (activity == null) {
                            throw new NullPointerException();
                        }

                        activity.selectAD();
                        break;
                    case 1:
                        activity = this.mActivity.get();
                        if (activity != null) {
                            activity.gotoActivity("/jump/mainActivity");
                        }

                        activity = this.mActivity.get();
                        if (activity != null) {
                            activity.finish();
                        }
                }

            }

            public MyHandler(NavigationActivity activity) {
                super(Looper.getMainLooper());
                this.mActivity = new WeakReference<>(activity);
            }
        }



        private Companion() {
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows BACK and HOME so the user cannot leave the splash screen with those keys.
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ? super.onKeyDown(keyCode, event) : true;
    }


    /**
     * Requests a 1080x1920 splash from the TTAdNative SDK with deep links allowed, giving up after
     * ADTIMEOUT ms; an error, a timeout, a null ad or a missing ad client all continue through
     * toIndex.
     */
    private void showTTAd(){

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_CSJ_SPLASH_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        TTAdNative mTTAdNative = AdManagerHolder.Companion.getAdNative();
        if (mTTAdNative != null){
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @MainThread
                @Override
                public void onError(int code, final String message) {
                    toIndex();

                }

                @MainThread
                @Override
                public void onTimeout() {
                    toIndex();
                }

                @SuppressLint("CheckResult")
                @MainThread
                @Override
                public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                    if (ttSplashAd == null) {
                        toIndex();
                        return;
                    }
                    ViewUtils.hide((ImageView) findViewById(R.id.navigation_splash_img));
                    ViewUtils.show((TextView) findViewById(R.id.navigation_skip));

                    // This five-second countdown, ticking every second, replaces the SDK's own,
                    // which setNotAllowSdkCountdown turns off below; the label shows
                    // millisUntilFinished/1000 truncated, e.g. 4999 ms shows 4, and onFinish
                    // leaves through toIndex.
                    countDownTimer = new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            ((TextView) findViewById(R.id.navigation_skip)).setText("跳过 " + millisUntilFinished / 1000);
                        }

                        @Override
                        public void onFinish() {
                            toIndex();
                        }
                    }.start();

                    // Clears anything still queued on MyHandler so an earlier scheduled step
                    // cannot leave the screen while the ad plays.
                    mHandler.removeCallbacksAndMessages(null);

                    View view = ttSplashAd.getSplashView();
                    //把SplashView 添加到ViewGroup中
                    ((FrameLayout) findViewById(R.id.navigation_splash_container)).removeAllViews();
                    ((FrameLayout) findViewById(R.id.navigation_splash_container)).addView(view);
                    //设置不开启开屏广告倒计时功能以及不显示跳过按钮,如果这么设置，您需要自定义倒计时逻辑
                    ttSplashAd.setNotAllowSdkCountdown();
                    //设置SplashView的交互监听器
                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AnalyticsUtil.INSTANCE.trackAdClick(getMActivity(), "广告点击", "穿山甲开屏");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AnalyticsUtil.INSTANCE.trackAdExposure(getMActivity(), "首页", "开屏页", "开屏", "YOUR_CSJ_SPLASH_CODE_ID");
                        }

                        // Skip and time-over both exit via toIndex, which also cancels the
                        // countdown started above.
                        @Override
                        public void onAdSkip() {
                            toIndex();

                        }

                        @Override
                        public void onAdTimeOver() {
                           toIndex();

                        }
                    });
                }
            }, ADTIMEOUT);
        } else {
            // No ad client, so no ad callback will come: go on as when there is no ad.
            toIndex();
        }
    }
}
