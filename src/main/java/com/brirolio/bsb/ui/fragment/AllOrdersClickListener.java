/*
 * Handles a click on the all-orders entry of the me page. It logs an analytics click through the
 * host activity, then opens the orders route with tab value 0, but only once the fragment's login
 * check passes. The body is wrapped so the click aspect gets a join point in a finally block,
 * whether the handler returns or throws.
 */
package com.brirolio.bsb.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brirolio.bsb.ui.activity.MyOrderActivity;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class AllOrdersClickListener implements View.OnClickListener {
    AllOrdersClickListener(HomeMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            // The join point is built before any work, so the finally block can report the click
            // even when tracking or navigation throws.
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                FragmentActivity activity = HomeMeFragment.accessActivity(this.fragment);
                AnalyticsUtil.INSTANCE.trackClick(activity, "\u6211\u7684", "\u6211\u7684", "\u5168\u90e8\u8ba2\u5355");
                // Tracking runs first, so the click is logged even when the user is not logged in
                // and no navigation follows.
                if(this.fragment.isLogin(true, "\u6211\u7684")) {
                    // Passes 0 under MyOrderActivity's POSITION key; the pending-payment handler
                    // uses the same route with 1.
                    HomeMeFragment.accessGotoActivity(this.fragment, "/jump/myOrders", MyOrderActivity.Companion.getPOSITION(), 0);
                }
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            // Any throwable from the body, checked ones included, leaves onClick as it was thrown.
            throw rethrow(error);
        }
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory;
        // Runs once from the static block at the end of the class, so the field is set before any
        // instance can be clicked.
        joinPoint = (factory = new Factory("HomeMeFragment.kt", AllOrdersClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeMeFragment$initView$2", "android.view.View", "it", "", "void"), 57);
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so this always throws and never returns; the RuntimeException
        // return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    final  HomeMeFragment fragment;
    static {
        initJoinPoints();
    }
}
