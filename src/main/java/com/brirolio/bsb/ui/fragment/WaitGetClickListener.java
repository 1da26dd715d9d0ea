package com.brirolio.bsb.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brirolio.bsb.ui.activity.MyOrderActivity;
import com.brirolio.bsb.util.AnalyticsUtil;

/**
 * Opens the orders page on the "waiting to be received" tab (3) after tracking the click and
 * checking login.
 */
final class WaitGetClickListener implements View.OnClickListener {
    final HomeMeFragment fragment;

    WaitGetClickListener(HomeMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        FragmentActivity activity = HomeMeFragment.accessActivity(this.fragment);
        // The click is tracked before the login check, so logged-out taps are counted too.
        AnalyticsUtil.INSTANCE.trackClick(activity, "\u6211\u7684", "\u6211\u7684", "\u5f85\u6536\u8d27");
        // The orders page opens only when the user is logged in.
        if (this.fragment.isLogin(true, "\u6211\u7684")) {
            // 3 selects the "waiting to be received" tab on the orders page.
            HomeMeFragment.accessGotoActivity(this.fragment, "/jump/myOrders", MyOrderActivity.Companion.getPOSITION(), 3);
        }
    }
}
