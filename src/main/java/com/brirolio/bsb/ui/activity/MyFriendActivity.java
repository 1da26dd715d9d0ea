/*
 * Friends screen reached at "/jump/myFriend". It shows two pages, "我的好友" and "步数排行", in a
 * ViewPager linked to an XTabLayout, under a header of friend figures. The header is filled when a
 * FriendsTopEvent reaches the subscriber initHead, which hands the event's data to initHeadInfo.
 * Page-view analytics run in onResume and onPause, with the source taken from isFrom, which the
 * generated injector fills from the "isFrom" extra. Click analytics fire on tab changes and on the
 * share button.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.brirolio.bsb.R;
import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.eventbus.event.FriendsTopEvent;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.EmptyView;
import com.brirolio.bsb.mvp.contract.MyFriendView;
import com.brirolio.bsb.model.bean.MyFriendListBean;
import com.brirolio.bsb.presenter.EmptyPresenter;
import com.brirolio.bsb.ui.adapter.MyFriendFragmentAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

/**
 * @ClassName: MyFriendActivity
 * @Description:我的好友页面
 */
@Route(path = "/jump/myFriend")
public final class MyFriendActivity extends BaseActivity<EmptyView, EmptyPresenter> implements MyFriendView {

    /**
     * Built in the static initializer below; its only member returns the extra key IS_FROM.
     */
    public static final Companion Companion;

    @Override
    protected EmptyPresenter getMPresenter() {
        return mPresenter;
    }

    /**
     * Stays "" unless injection runs, and becomes null when the extra is missing; both cases fall
     * back to "我的" in the page analytics.
     */
    @Autowired
    public String isFrom = "";

    @Override
    protected void setMPresenter(EmptyPresenter emptyPresenter) {
        // The Kotlin intrinsic throws on null, so the presenter can be replaced but never cleared.
        Intrinsics.checkParameterIsNotNull(emptyPresenter, "<set-?>");
        this.mPresenter = emptyPresenter;
    }

    public static final class Companion {
        private Companion() {

        }

        /**
         * Returns "isFrom", the same key the generated injector reads from the Intent.
         */
        public final String getIS_FROM() {
            return IS_FROM;
        }
    }

    /**
     * 判断来源
     */
    private static String IS_FROM = "isFrom";

    /**
     * Holds no screen-specific logic; the base class is handed this instance through
     * getMPresenter.
     */
    private EmptyPresenter mPresenter = new EmptyPresenter();

    static {
        Companion = new Companion();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_friend;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_myfriend_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                backActivity();
            }
        });
        ((TextView) findViewById(R.id.tv_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Logs the share click first, then opens sharing under the
                // invitation-friend-addition route code with a fixed title; every other argument
                // is passed as null or 0.
                AnalyticsUtil.INSTANCE.trackClick(MyFriendActivity.this, "我的", "我的好友", "邀请好友永久加成");
                ShareUtils.INSTANCE.share(getMActivity(), null, ShareRouteEnum.SHARE_INVITATION_FRIEND_ADDITION.getCode(), "我的好友-邀请好友永久加成", null, 0, null, null, null, 0, null, null);
            }
        });
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Pads the toolbar by the status bar height after the base class has applied its own
        // status-bar setup.
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tb_myfriend));
    }

    @Override
    protected void initData() {
        initTablayout();
    }

    public final void initTablayout() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_myfriend_custom);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "vp_myfriend_custom");
        // There are only two pages, so a limit of 2 keeps both fragments alive when switching
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // Title order fixes page order: index 0 is "我的好友" and index 1 is "步数排行", matching the
        // checks in onPageSelected.
        viewPager.setAdapter(new MyFriendFragmentAdapter(supportFragmentManager, new String[]{"我的好友", "步数排行"}));
        ((XTabLayout) findViewById(R.id.xTablayout_myfriend)).setupWithViewPager((ViewPager) findViewById(R.id.vp_myfriend_custom));
        // The listener is added below, after the first page is already showing, so the first
        // page's view is logged here instead.
        AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的好友", "我的好友");
        ((ViewPager) findViewById(R.id.vp_myfriend_custom)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist; any other position logs nothing.
                if (position == 0) {
                    AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的好友", "我的好友");
                } else if (position == 1) {
                    AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的好友", "步数排行");
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Source falls back to "我的" for a null or empty isFrom; for example, isFrom "首页" logs the
        // start under "首页".
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), (TextUtils.isEmpty(isFrom) ? "我的" : isFrom), "我的好友");
        AnalyticsUtil.INSTANCE.trackPageResume(getMActivity());
    }

    @Subscribe()
    public final void initHead(FriendsTopEvent event) {
        // The Kotlin intrinsic throws on a null event before its data is read.
        Intrinsics.checkParameterIsNotNull(event, "event");
        initHeadInfo(event.getData());

    }

    public final void initHeadInfo(MyFriendListBean.Result.FriendsListTopResp data) {
        // A null data object throws here, outside the try block, so it is not swallowed.
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Any exception while setting the three labels is caught and ignored, so labels set before
        // the failure keep their new text and the rest keep their old text.
        try {
            TextView tv_havefriend_num = (TextView) findViewById(R.id.tv_havefriend_num);
            Intrinsics.checkExpressionValueIsNotNull(tv_havefriend_num, "tv_havefriend_num");
            // The friend count gets a "个" suffix, so 3 shows "3个".
            tv_havefriend_num.setText(String.valueOf(data.getCurrentFriendNum()) + "个");

            TextView tv_addition = (TextView) findViewById(R.id.tv_addition);
            Intrinsics.checkExpressionValueIsNotNull(tv_addition, "tv_addition");
            // The current rate gets a percent sign, so 10 shows "10%".
            tv_addition.setText(String.valueOf(data.getCurrentRate()) + "%");

            TextView tv_onload_addition = (TextView) findViewById(R.id.tv_onload_addition);
            Intrinsics.checkExpressionValueIsNotNull(tv_onload_addition, "tv_onload_addition");
            // The remainder is also shown as a percentage, so 5 shows "5%".
            tv_onload_addition.setText(String.valueOf(data.getRemainder()) + "%");
        } catch (Exception e) {
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page start and end both use isFrom when it is non-empty; both null and "" fall back to
        // "我的".
        AnalyticsUtil.INSTANCE.trackPageEnd(getMActivity(), (TextUtils.isEmpty(isFrom) ? "我的" : isFrom), "我的好友");
    }
}
