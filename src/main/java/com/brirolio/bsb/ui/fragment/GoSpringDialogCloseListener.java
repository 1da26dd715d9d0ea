/*
 * Handles a click on the go-spring dialog's close control. It cancels the dialog that the fragment
 * holds. If the fragment has a share route with a result, it sends an analytics event that carries
 * the share content and image URL under a cancel label. It then makes the fragment's clicked view
 * clickable again. All of this runs in a try block, and the click-tracking aspect is told of the
 * click in finally, so the report goes out even if a step throws.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.brirolio.bsb.model.bean.ShareRouteBean;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close button of the go-spring dialog: closes the dialog and logs the stored share route as a
 * cancelled share.
 */
final class GoSpringDialogCloseListener implements View.OnClickListener {
    // Join point reported to the click-tracking aspect
    private static JoinPoint.StaticPart staticPart = null;
    /**
     * The fragment that supplies the dialog, the share route, the activity and the clicked view;
     * it is this listener's only instance state.
     */
    final HomeIndexFragment fragment;

    static {
        // Builds the static join point once, when the class is first loaded, so every click reuses
        // the same signature.
        initJoinPoint();
    }

    GoSpringDialogCloseListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeIndexFragment.kt", GoSpringDialogCloseListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$showGoSpringDialog$2", "android.view.View", "it", "", "void"), 984);
    }

    @Override
    public final void onClick(View it) {
        // Each click gets a fresh join point that pairs the static signature with this listener
        // and the clicked view.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
        try {
            Dialog dialog = HomeIndexFragment.getGoSpringDialog(this.fragment);
            if (dialog != null) {
                dialog.cancel();
            }
            ShareRouteBean shareRoute = HomeIndexFragment.getShareRoute(this.fragment);
            // A null dialog, route or result only skips its own step; only a missing activity
            // reaches the throw below.
            if (shareRoute != null) {
                ShareRouteBean.Result result = shareRoute.getResult();
                if (result != null) {
                    Activity activity = this.fragment.getMActivity();
                    if (activity == null) {
                        throw new NullPointerException();
                    }
                    AnalyticsUtil.INSTANCE.trackEvent(activity, "首页", "气泡", "快去告诉好友吧", "取消", "是", "分享卡", result.getShareContent(), "", result.getShareImgUrl());
                }
            }
            View view = this.fragment.getClickedView();
            if (view != null) {
                // Makes the trigger view clickable again, the same as the share button does.
                view.setClickable(true);
            }
        } finally {
            TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
        }
    }
}
