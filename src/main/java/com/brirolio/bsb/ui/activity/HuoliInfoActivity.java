/*
 * Static explanation screen with a title and a back button. Every time it pauses, including when
 * it is left or sent to the background, it posts a HuoliEvent on the default EventBus. Each resume
 * logs a page start through AnalyticsUtil.
 */
package com.brirolio.bsb.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.eventbus.event.HuoliEvent;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

/**
 *  Description: 火力介绍
 */

@Route(path = "/jump/firExplain")
public final class HuoliInfoActivity extends SimpleActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_huoli_explain;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title_name)).setText("火力值介绍");
        ((TextView) findViewById(R.id.tv_title_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                backActivity();
            }
        });
    }

    /**
     * Deliberately empty: all setup happens in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void setStatusBar() {
        // Here the padding is applied before the base setup, the reverse of the order in the other
        // screens.
        StatusBarUtil.setStatusBarPadding(getMActivity(), findViewById(R.id.huoli_info_title_bar));
        super.setStatusBar();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Posted after super.onPause, on every pause, not only when the screen closes.
        EventBus.getDefault().post(new HuoliEvent());
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "首页", "火力值介绍");
    }
}
