/*
 * Closes the lucky-bubble dialog held by the fragment when its cancel control is clicked, and does
 * nothing more if no dialog is stored. The click is reported to the tracking aspect in a finally
 * block, so the report is sent even if cancel throws.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class LuckyBubbleCancelListener implements View.OnClickListener {
    // Join point reported to the click-tracking aspect
    private static JoinPoint.StaticPart staticPart = null;
    final HomeIndexFragment fragment;

    static {
        initJoinPoint();
    }

    LuckyBubbleCancelListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeIndexFragment.kt", LuckyBubbleCancelListener.class);
        // Built once by the static initializer, so every click reuses it; the signature describes
        // an onClick(View), so the aspect sees the click as that method running.
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$luckyBubbleDialog$2", "android.view.View", "it", "", "void"), 882);
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
        try {
            Dialog dialog = HomeIndexFragment.getLuckyBubbleDialog(this.fragment);
            if (dialog != null) {
                dialog.cancel();
            }
        } finally {
            TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
        }
    }
}
