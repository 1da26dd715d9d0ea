/*
 * Shows two tabs, sport data and BMI, stacked in one container and switched by tapping their
 * headers. initData picks the starting tab from ARouter-injected extras, where a bean's
 * getIsHealth value wins over the defFragment string. initFragment then loads both fragments, and
 * setTabButton styles the headers. setTabButton also shows one fragment and hides the other. Page
 * analytics start on resume and end on pause with the same labels.
 */
package com.brirolio.bsb.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.ui.fragment.HealthBMIFragment;
import com.brirolio.bsb.ui.fragment.SportDataFragment;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 运动数据
 * */
@Route(path = "/jump/sportMode")
public final class SportModeActivity extends SimpleActivity {
   /**
    * Static accessor object for DEF_FRAGMENT; the private constructor means this field is its only
    * instance.
    */
   public static final Companion Companion = new Companion();


    /**
     * Position matters: index 0 is sport data and index 1 is BMI, matching both the numeric start
     * index and setTabButton's arguments.
     */
    private final List<SupportFragment> mFragments = new ArrayList();

    /**
     * Mutable through the Companion setter; its text matches the name of the injected defFragment
     * field.
     */
    private static String DEF_FRAGMENT = "defFragment";
    @Autowired
    public BaseBean mBaseBean;
    @Autowired
    public String defFragment = "0";

    public final List<SupportFragment> getMFragments() {
        return this.mFragments;
    }

    protected int getLayout() {
        return R.layout.activity_sport_mode;
    }

    protected void initView() {
        ((TextView) this.findViewById(R.id.tv_sport_mode_back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SportModeActivity.this.backActivity();
            }
        });
        ((LinearLayout) this.findViewById(R.id.ll_sport_data)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SportModeActivity.this.setTabButton(0);
                // A tap both switches the tab and logs a click event with section, page and tab
                // labels.
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(),"首页","我的健康数据","运动数据");
            }
        });
        ((LinearLayout) this.findViewById(R.id.ll_health_bmi)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SportModeActivity.this.setTabButton(1);
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(),"首页","我的健康数据","BMI健康指数");
            }
        });
    }

    protected void initData() {
        // The bean takes precedence, so a bean value of "1" opens BMI even if the string extra
        // says "0".
        if (this.mBaseBean != null) {
            this.defFragment = this.mBaseBean.getIsHealth();
        }

        // ARouter injection assigns getStringExtra("defFragment"), which is null when the extra is
        // absent and overwrites the "0" default; a null index opens that default tab.
        String fragmentIndex = this.defFragment;
        if (fragmentIndex == null) {
            fragmentIndex = this.defFragment = "0";
        }

        // Must run before setTabButton, which reads mFragments.get(0) and get(1) and would fail on
        // an empty list. Example: a missing extra becomes "0", so sport data is shown and tab 0 is
        // styled.
        this.initFragment(fragmentIndex);
        // A value other than "0" or "1" loads the fragments but styles neither header.
        if (Intrinsics.areEqual(this.defFragment, "0")) {
            this.setTabButton(0);
        } else if (Intrinsics.areEqual(this.defFragment, "1")) {
            this.setTabButton(1);
        }

    }

    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(),(Toolbar) findViewById(R.id.tb_sport_mode));
    }

    private final void initFragment(String defFragment) {
        SportDataFragment sportDataFragment = SportDataFragment.Companion.newInstance();
        HealthBMIFragment healthBMIFragment = HealthBMIFragment.Companion.newInstance();
        this.mFragments.add(sportDataFragment);
        this.mFragments.add(healthBMIFragment);
        // Both fragments become roots of fl_container and the parsed index picks the visible one,
        // so "1" shows BMI first. defFragment must be a decimal number or parseInt throws
        // NumberFormatException.
        this.loadMultipleRootFragment(R.id.fl_container, Integer.parseInt(defFragment), this.mFragments.get(0), this.mFragments.get(1));
    }

    /**
     * Accepts 0 or 1; any other value changes nothing.
     */
    private final void setTabButton(int showFragment) {
        if (showFragment == 0) {
            View indicator = this.findViewById(R.id.view_indicator_1);
            Intrinsics.checkExpressionValueIsNotNull(indicator, "view_indicator_1");
            ViewUtils.show(indicator);
            indicator = this.findViewById(R.id.view_indicator_2);
            Intrinsics.checkExpressionValueIsNotNull(indicator, "view_indicator_2");
            ViewUtils.hide(indicator);
            ((TextView) this.findViewById(R.id.tv_1)).setTextColor(Color.parseColor("#404040"));
            TextView tabText = (TextView) this.findViewById(R.id.tv_1);
            Intrinsics.checkExpressionValueIsNotNull(tabText, "tv_1");
            tabText.setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) this.findViewById(R.id.tv_2)).setTextColor(Color.parseColor("#868686"));
            tabText = (TextView) this.findViewById(R.id.tv_2);
            Intrinsics.checkExpressionValueIsNotNull(tabText, "tv_2");
            tabText.setTypeface(Typeface.DEFAULT);
            // First argument is shown and second hidden, so the order flips in the other branch.
            this.showHideFragment(this.mFragments.get(0), this.mFragments.get(1));
        } else if (showFragment == 1) {
            View indicator = this.findViewById(R.id.view_indicator_1);
            Intrinsics.checkExpressionValueIsNotNull(indicator, "view_indicator_1");
            ViewUtils.hide(indicator);
            indicator = this.findViewById(R.id.view_indicator_2);
            Intrinsics.checkExpressionValueIsNotNull(indicator, "view_indicator_2");
            ViewUtils.show(indicator);
            ((TextView) this.findViewById(R.id.tv_2)).setTextColor(Color.parseColor("#404040"));
            TextView tabText = (TextView) this.findViewById(R.id.tv_2);
            Intrinsics.checkExpressionValueIsNotNull(tabText, "tv_2");
            tabText.setTypeface(Typeface.DEFAULT_BOLD);
            ((TextView) this.findViewById(R.id.tv_1)).setTextColor(Color.parseColor("#868686"));
            tabText = (TextView) this.findViewById(R.id.tv_1);
            Intrinsics.checkExpressionValueIsNotNull(tabText, "tv_1");
            tabText.setTypeface(Typeface.DEFAULT);
            this.showHideFragment(this.mFragments.get(1), this.mFragments.get(0));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(),"首页","我的健康数据");
        // Logged after the page start on every resume.
        AnalyticsUtil.INSTANCE.trackPage(getMActivity());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page span opened in onResume with identical labels, so the two calls pair up.
        AnalyticsUtil.INSTANCE.trackPageEnd(getMActivity(),"首页","我的健康数据");
    }

    public static final class Companion {
        public final String getDEF_FRAGMENT() {
            return SportModeActivity.DEF_FRAGMENT;
        }

        public final void setDEF_FRAGMENT(String value) {
            // Rejects null so DEF_FRAGMENT always holds a string.
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            SportModeActivity.DEF_FRAGMENT = value;
        }

        private Companion() {
        }
    }
}
