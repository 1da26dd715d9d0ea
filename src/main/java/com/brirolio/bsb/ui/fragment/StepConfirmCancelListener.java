/*
 * Click handler for the cancel button of the step-exchange confirm dialog. It cancels the
 * fragment's dialog if one is set, then reports the click to the tracking aspect in a finally
 * block. The static block runs before the joinPoint declaration, but the field has no initializer,
 * so the value set in initJoinPoints is kept.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class StepConfirmCancelListener implements View.OnClickListener {
    StepConfirmCancelListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                // Null when the fragment holds no dialog; the click is then only tracked.
                Dialog dialog = HomeIndexFragment.getStepExchangeDialog(this.fragment);
                if (dialog != null) {
                    dialog.cancel();
                }
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            // Propagates the body's throwable unchanged, after the aspect has already been told of
            // the click.
            throw rethrow(error);
        }
    }

    static {
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory;
        joinPoint = (factory = new Factory("HomeIndexFragment.kt", StepConfirmCancelListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$showStepConfrimDialog$1", "android.view.View", "it", "", "void"), 914);
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Always throws; the generic cast hides checked exceptions from the compiler.
        throw (T) thrown;
    }

    final  HomeIndexFragment fragment;
}
