/*
 * Wraps the login-prompt click so the click aspect always gets a join point, even when opening the
 * login screen throws. The static block builds the join point's static description once, before
 * any click can happen. Unlike the orders handlers, this one does no login check and no tracking.
 */
package com.brirolio.bsb.ui.fragment;

import android.view.View;

import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * First click handler on the me page (the login prompt); it passes the click straight to the login screen.
 */
final class HomeMeFirstClickListener implements View.OnClickListener {
    HomeMeFirstClickListener(final HomeMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            // Created first so the finally block has it even if navigation fails.
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                HomeMeFragment.accessGotoLoginActivity(fragment);
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Always throws; the erased cast lets checked throwables escape onClick undeclared.
        throw (T) thrown;
    }

    final  HomeMeFragment fragment;
    private static JoinPoint.StaticPart joinPoint;
    static {
        Factory factory;
        // Assigned once at class load; every click reuses this static description.
        joinPoint = (factory = new Factory("HomeMeFragment.kt", HomeMeFirstClickListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeMeFragment$initView$1", "android.view.View", "it", "", "void"), 50);
    }
}
