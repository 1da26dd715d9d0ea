/*
 * Handles a click on the pending-payment entry of the me page. It logs an analytics click through
 * the host activity, then, once the login check passes, opens the orders route with tab value 1.
 * The body runs inside a try whose finally hands the click to the tracking aspect, so the aspect
 * sees every click even when navigation throws.
 */
package com.brirolio.bsb.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brirolio.bsb.ui.activity.MyOrderActivity;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PendingPaymentClickListener implements View.OnClickListener {
    PendingPaymentClickListener(HomeMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            // Built before the body so the finally block can always pass it to the aspect.
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                FragmentActivity activity = HomeMeFragment.accessActivity(this.fragment);
                // Logged before the login check, so clicks by logged-out users are counted too.
                AnalyticsUtil.INSTANCE.trackClick(activity, "\u6211\u7684", "\u6211\u7684", "\u5f85\u4ed8\u6b3e");
                // Navigation happens only when isLogin returns true; otherwise the click ends
                // after tracking.
                if(this.fragment.isLogin(true, "\u6211\u7684")) {
                    // Uses accessNavigate, while the all-orders handler uses accessGotoActivity;
                    // index 1 picks the second tab.
                    HomeMeFragment.accessNavigate(this.fragment, "/jump/myOrders", MyOrderActivity.Companion.getPOSITION(), 1);
                }
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            // Rethrown unchanged after the aspect call in the finally block has already run.
            throw rethrow(error);
        }
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory;
        // Set once by the static block at the end of the class, before any instance is clicked.
        joinPoint = (factory = new Factory("HomeMeFragment.kt", PendingPaymentClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeMeFragment$initView$3", "android.view.View", "it", "", "void"), 65);
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns normally; callers write throw rethrow(...) only to satisfy the compiler.
        throw (T) thrown;
    }

    final  HomeMeFragment fragment;
    static {
        initJoinPoints();
    }
}
