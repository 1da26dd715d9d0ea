/*
 * Handles the close button of the exchange success dialog and reports each click to
 * TDViewOnClickListenerAspect through an AspectJ join point. The static join point is built once,
 * when the class loads. Each click makes a join point for this call, cancels the fragment's dialog
 * if it has one, and reports the declined share through AnalyticsUtil. The aspect hears of the
 * click in the finally block, so it still runs when the body throws.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.brirolio.bsb.util.AnalyticsUtil;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Close button of the exchange success dialog: closes it and reports the share it offered as
 * declined.
 */
final class TryOnesLuckCloseListener implements View.OnClickListener {
    TryOnesLuckCloseListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                // The success dialog is closed first, then the declined share is reported.
                Dialog dialog = HomeIndexFragment.getExchangeSuccessDialog(this.fragment);
                if (dialog != null) {
                    // cancel also runs the dialog's cancel listener, if it has one, before it
                    // dismisses.
                    dialog.cancel();
                }

                AnalyticsUtil.showShareDialog$default(AnalyticsUtil.INSTANCE, this.fragment.getMActivity(),
                        "\u9996\u9875",
                        "\u4eca\u65e5\u53ef\u5151\u6b65\u6570\u5151\u6362\u6b65\u6570\u6210\u529f\u5206\u4eab",
                        "\u5206\u4eab\u83b7\u53d6\u968f\u673a\u5956\u52b1", "\u53d6\u6d88", "\u662f",
                        "\u5206\u4eab\u5361", null, null, null, 896, null);
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            // Any throwable, checked or not, leaves unchanged through rethrow.
            throw rethrow(error);
        }
    }

    static {
        initJoinPoints();
    }

    /**
     * Set once by initJoinPoints from the static block, and shared by every instance.
     */
    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory;
        joinPoint = (factory = new Factory("HomeIndexFragment.kt", TryOnesLuckCloseListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$showTryOnesLuckDialog$1", "android.view.View", "it", "", "void"), 1026);
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final  HomeIndexFragment fragment;
}
