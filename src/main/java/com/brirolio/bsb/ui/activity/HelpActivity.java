/*
 * Help and feedback screen. A back button closes it, and two rows each open the web view route
 * with a title and a URL from H5Config. Each row click is logged through AnalyticsUtil before it
 * navigates, and each resume logs a page start.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.config.H5Config;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;

/**
 *  Description: 问题与反馈
 */
@Route(path = "/jump/helpFeedback")
public final class HelpActivity extends SimpleActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_help;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // The toolbar gets the padding after the base status bar setup.
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tb_help));
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_help_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                backActivity();
            }
        });
    }

    @Override
    protected void initData() {
        ((RelativeLayout) findViewById(R.id.rl_help_rule_desc)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的", "规则说明");
                // Both extras use keys from WebViewActivity's companion, so the web view reads
                // them under the same names.
                ARouter.getInstance().build("/jump/webView").withString(WebViewActivity.Companion.getTITLE(), "规则说明").withString(WebViewActivity.Companion.getURL(), H5Config.RULE_URL).navigation();
            }
        });
        ((RelativeLayout) findViewById(R.id.rl_help_common_ques)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的", "常见问题");
                ARouter.getInstance().build("/jump/webView").withString(WebViewActivity.Companion.getTITLE(), "常见问题").withString(WebViewActivity.Companion.getURL(), H5Config.QUESTION_URL).navigation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from a web view page logs the page again.
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "我的", "问题与反馈");
    }
}
