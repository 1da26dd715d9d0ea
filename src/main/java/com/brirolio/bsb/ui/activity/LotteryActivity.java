/*
 * Shows the lottery screen: a toolbar with back and rules buttons, a three-tab pager of prize
 * fragments, and a goods picture that arrives through events. The overridden hooks supply the
 * layout (getLayout), the click handlers (initView), the pager and tab strip (initData) and the
 * toolbar's status bar padding (setStatusBar). Tab selection is wired to click analytics, and
 * onResume and onPause report the start and end of the page under the same page names. showPic
 * receives PicEvent posts and loads the picture URL into the goods image view.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.brirolio.bsb.R;
import com.brirolio.bsb.config.H5Config;
import com.brirolio.bsb.eventbus.event.PicEvent;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.LotteryView;
import com.brirolio.bsb.mvp.presenter.LotteryActivityPresenter;
import com.brirolio.bsb.ui.adapter.LotteryFragmentAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.Subscribe;

/**
 * 抽奖页面
 */
@Route(path = "/jump/luckyDraw")
public final class LotteryActivity extends BaseActivity<LotteryView, LotteryActivityPresenter> implements LotteryView {

    /**
     * Created at construction, so getMPresenter has a presenter before any setter call;
     * setMPresenter replaces it and throws on null through Intrinsics.
     */
    private LotteryActivityPresenter mPresenter = new LotteryActivityPresenter();

    @Override
    protected LotteryActivityPresenter getMPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void setMPresenter(LotteryActivityPresenter mPresenter) {
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_lottery;
    }

    @Override
    protected void initView() {
        ((TextView)this.findViewById(R.id.tv_lottery_back)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                LotteryActivity.this.backActivity();
            }
        });
        ((TextView)this.findViewById(R.id.tv_lottery_rule)).setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View it) {
                String ruleUrl = H5Config.H5_LUCKDRAWRULE_URL;
                Intrinsics.checkExpressionValueIsNotNull(ruleUrl, "H5Config.H5_LUCKDRAWRULE_URL");
                // Opens the web view route with the rules page URL and a fixed title, passing them
                // under the key names that WebViewActivity's companion exposes.
                gotoActivity("/jump/webView", WebViewActivity.Companion.getURL(), ruleUrl, WebViewActivity.Companion.getTITLE(), "抽奖规则");
            }
        });
    }

    @Override
    protected void initData() {
        this.initTablayout();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(this.getMActivity(), (Toolbar)this.findViewById(R.id.tb_lottery));
    }

    private final void initTablayout() {
        ViewPager viewPager = (ViewPager)this.findViewById(R.id.vp_lottery);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "vp_lottery");
        // With only three pages, a limit of 3 keeps every prize fragment alive while switching
        // tabs, so none is rebuilt.
        viewPager.setOffscreenPageLimit(3);
        viewPager = (ViewPager)this.findViewById(R.id.vp_lottery);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "vp_lottery");
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The order matters: onTabSelected maps positions 0, 1 and 2 to these same three labels,
        // so reordering the titles means changing those branches too.
        String[] tabTitles = new String[]{"精美奖品", "高档奖品", "豪华奖品"};
        viewPager.setAdapter(new LotteryFragmentAdapter(supportFragmentManager, tabTitles));
        ((XTabLayout)this.findViewById(R.id.xTablayout_lottery)).setupWithViewPager((ViewPager)this.findViewById(R.id.vp_lottery));
        // Records the first tab directly, because it is already shown before the selection
        // listener below is attached.
        AnalyticsUtil.INSTANCE.trackClick(this.getMActivity(), "首页", "抽奖", "精美奖品");
        ((XTabLayout)this.findViewById(R.id.xTablayout_lottery)).addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // A null tab gives a null position, and any position other than 0, 1 or 2 falls
                // through every branch, so no click is recorded in those cases.
                Integer tabPosition = tab != null?tab.getPosition():null;
                if(tabPosition != null && tabPosition.intValue() == 0) {
                    AnalyticsUtil.INSTANCE.trackClick(LotteryActivity.this.getMActivity(), "首页", "抽奖", "精美奖品");
                } else if(tabPosition != null && tabPosition.intValue() == 1) {
                    AnalyticsUtil.INSTANCE.trackClick(LotteryActivity.this.getMActivity(), "首页", "抽奖", "高档奖品");
                } else if(tabPosition != null && tabPosition.intValue() == 2) {
                    AnalyticsUtil.INSTANCE.trackClick(LotteryActivity.this.getMActivity(), "首页", "抽奖", "豪华奖品");
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause under the same two names, so each visit
        // is measured from resume to pause.
        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "首页", "抽奖");
        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.INSTANCE.trackPageEnd(this.getMActivity(), "首页", "抽奖");
    }

    @Subscribe
    public final void showPic(PicEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // Runs for each posted PicEvent; greenrobot EventBus delivers on the posting thread when
        // no thread mode is given. The URL is loaded into the goods image view with the lottery
        // placeholder drawable.
        ImageLoader.INSTANCE.loadImage(this.getMActivity(), event.getPicUrl(), R.drawable.lottery_placeholder, (ImageView)this.findViewById(R.id.iv_goods_pic));
    }
}
