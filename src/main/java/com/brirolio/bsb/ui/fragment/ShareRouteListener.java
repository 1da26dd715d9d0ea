/*
 * Receives a loaded share route. With no image URL it only shows a retry toast. Otherwise it
 * stores the route and the current time on the fragment, opens sharing with the route's URL,
 * content and image, and sends an analytics event under a success label.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Activity;
import android.text.TextUtils;

import com.brirolio.bsb.model.bean.ShareRouteBean;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.JumpUtil;
import com.brirolio.bsb.util.ShareUtils;

import org.jetbrains.anko.ToastsKt;

public final class ShareRouteListener implements ShareUtils.ShareRouteCallback {
    final HomeIndexFragment fragment;

    ShareRouteListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRouteLoaded(ShareRouteBean shareRouteBean) {
        if (TextUtils.isEmpty(shareRouteBean.getResult().getShareImgUrl())) {
            ToastsKt.toast(this.fragment.getActivity(), "请稍后再试");
            return;
        }
        // Stored through setShareRoute; GoSpringDialogCloseListener reads a route through
        // getShareRoute for its cancel event.
        HomeIndexFragment.setShareRoute(this.fragment, shareRouteBean);
        HomeIndexFragment.setPauseTime(this.fragment, System.currentTimeMillis());
        // A missing activity throws here, after the route and time are stored but before sharing
        // or tracking.
        Activity activity = this.fragment.getMActivity();
        if (activity == null) {
            throw new NullPointerException();
        }
        JumpUtil.INSTANCE.share(activity, shareRouteBean.getResult().getRealUrl(), shareRouteBean.getResult().getShareContent(), shareRouteBean.getResult().getShareImgUrl());
        AnalyticsUtil.INSTANCE.trackEvent(activity, "首页", "气泡", "快去告诉好友吧", "成功", "是", "分享卡", shareRouteBean.getResult().getShareContent(), "", shareRouteBean.getResult().getRealUrl());
    }
}
