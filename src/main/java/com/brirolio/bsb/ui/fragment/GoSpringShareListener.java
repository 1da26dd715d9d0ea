package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Share button of the go-spring dialog: closes it and makes the trigger view clickable again.
 */
final class GoSpringShareListener implements View.OnClickListener {
    // Join point reported to the click-tracking aspect
    private static JoinPoint.StaticPart staticPart = null;
    final HomeIndexFragment fragment;

    static {
        initJoinPoint();
    }

    GoSpringShareListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("HomeIndexFragment.kt", GoSpringShareListener.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$showGoSpringDialog$1", "android.view.View", "it", "", "void"), 974);
    }

    @Override
    public final void onClick(View it) {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
        try {
            Dialog dialog = HomeIndexFragment.getGoSpringDialog(this.fragment);
            if (dialog != null) {
                dialog.cancel();
            }
            View view = this.fragment.getClickedView();
            if (view != null) {
                // Restores the trigger view so it can be tapped again after the dialog closes.
                view.setClickable(true);
            }
            HomeIndexFragment.resetGoSpring(this.fragment);
            // The companion flag is set to "1" only on this share path; the close button does not
            // change it.
            HomeIndexFragment.Companion.setPendingAction("1");
        } finally {
            // Reported in finally so the aspect tracks the click even if resetting throws.
            TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
        }
    }
}
