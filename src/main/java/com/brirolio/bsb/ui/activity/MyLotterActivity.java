/*
 * Lottery-record screen at "/jump/lotteryList". It shows two pages, "未中奖" and "已中奖", in a
 * ViewPager backed by MyLotteryFragmentAdapter and linked to an XTabLayout. It has no presenter.
 * It logs page start and end with the fixed source "我的" and page "我的抽奖".
 */
package com.brirolio.bsb.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.ui.adapter.MyLotteryFragmentAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * 我的中奖记录
 */
@Route(path = "/jump/lotteryList")
public final class MyLotterActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_my_lottery;
    }


    @Override
    protected void initView() {
        // The click listener sits on the whole toolbar, so tapping anywhere on it goes back.
        findViewById(R.id.tb_my_lottery).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                MyLotterActivity.this.backActivity();
            }
        });
    }

    @Override
    protected void initData() {
        initTablayout();
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Pads the lottery toolbar below the status bar after the base styling.
        StatusBarUtil.setStatusBarPadding(this.getMActivity(), (Toolbar) findViewById(R.id.tb_my_lottery));
    }

    public final void initTablayout() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_lottery);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager_lottery");
        // With two pages, a limit of 2 keeps both fragments in memory.
        viewPager.setOffscreenPageLimit(2);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        // The array order sets tab order: index 0 is "未中奖" and index 1 is "已中奖".
        viewPager.setAdapter(new MyLotteryFragmentAdapter(supportFragmentManager, new String[]{"未中奖", "已中奖"}));
        ((XTabLayout) findViewById(R.id.xTablayout_draw)).setupWithViewPager((ViewPager) findViewById(R.id.viewPager_lottery));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end must use the same two labels so the analytics side can pair them.
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", "我的抽奖");
        AnalyticsUtil.INSTANCE.trackPageResume(getMActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.INSTANCE.trackPageEnd(getMActivity(), "我的", "我的抽奖");

    }


}
