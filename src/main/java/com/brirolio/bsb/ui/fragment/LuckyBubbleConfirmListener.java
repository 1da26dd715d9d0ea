/*
 * Handles the confirm click of the lucky-bubble dialog. It cancels the dialog and opens the web
 * view at the link URL from the captured lucky info. Depending on the result's mode, it then
 * either asks the presenter to collect the bubble or marks the fragment as synced. The click is
 * reported to the tracking aspect in finally.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.brirolio.bsb.model.bean.LuckyInfoBean;
import com.brirolio.bsb.ui.activity.WebViewActivity;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class LuckyBubbleConfirmListener implements View.OnClickListener {
    // Join point reported to the click-tracking aspect
    private static JoinPoint.StaticPart staticPart = null;
    final HomeIndexFragment fragment;
    /**
     * Captured when the listener is built and read only at click time for the link, mode and step
     * count, so it must hold a non-null result by then.
     */
    final LuckyInfoBean luckyInfo;
    final View stepView;

    static {
        initJoinPoint();
    }

    LuckyBubbleConfirmListener(HomeIndexFragment fragment, LuckyInfoBean luckyInfo, View stepView) {
        this.fragment = fragment;
        this.luckyInfo = luckyInfo;
        this.stepView = stepView;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeIndexFragment.kt", LuckyBubbleConfirmListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$luckyBubbleDialog$1", "android.view.View", "it", "", "void"), 870);
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
        try {
            Dialog dialog = HomeIndexFragment.getLuckyBubbleDialog(this.fragment);
            if (dialog != null) {
                dialog.cancel();
            }
            this.fragment.gotoActivity("/jump/webView", WebViewActivity.Companion.getURL(), this.luckyInfo.getResult().getLinkUrl(), WebViewActivity.Companion.getTITLE(), "");
            // Mode 1 collects the bubble's step count through the presenter, passing the
            // fragment's ref id, bubble type, bubble id and the captured step view; any other mode
            // only sets the synced flag on the fragment.
            if (this.luckyInfo.getResult().getMode() == 1) {
                this.fragment.getMPresenter().collectBubble(this.luckyInfo.getResult().getStepNum(), this.fragment.getRefId(), this.fragment.getBubbleType(), this.fragment.getLuckyBubbleId(), false, 0, this.stepView, 0);
            } else {
                this.fragment.setWechatSynced(true);
            }
        } finally {
            TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
        }
    }
}
