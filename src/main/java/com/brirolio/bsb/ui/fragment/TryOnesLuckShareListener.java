/*
 * Click handler for the share button of the try-one's-luck dialog. It logs a click and a page
 * start, starts sharing with the random-rewards route code, and closes the exchange-success
 * dialog. It then stamps the fragment's pause time and sets a pending action on the companion for
 * later code to read. The click aspect is called in a finally block, so it runs even when any step
 * throws.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ShareUtils;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class TryOnesLuckShareListener implements View.OnClickListener {
    TryOnesLuckShareListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                // The page start is logged right after the click, with the same first two labels.
                AnalyticsUtil.INSTANCE.trackClick(this.fragment.getMActivity(), "\u9996\u9875",
                        "\u71c3\u529b\u5151\u6362\u6210\u529f\u9875\u9762\u7684\u5206\u4eab\u9875",
                        "\u5206\u4eab\u83b7\u53d6\u968f\u673a\u5956\u52b1");
                AnalyticsUtil.INSTANCE.trackPageStart(this.fragment.getMActivity(), "\u9996\u9875",
                        "\u71c3\u529b\u5151\u6362\u6210\u529f\u9875\u9762\u7684\u5206\u4eab\u9875");
                String code = ShareRouteEnum.SHARE_GETTING_RANDOM_REWARDS.getCode();
                // Only the activity, fragment, route code and label are given; every other
                // parameter is null or 0.
                ShareUtils.INSTANCE.share(this.fragment.getMActivity(), this.fragment, code,
                        "\u9996\u9875-\u5206\u4eab\u83b7\u53d6\u968f\u673a\u5956\u52b1", null,
                        0, null, null, null, 0, null, null);
                // Cancelled only after the share call returns, so a throwing share leaves the
                // dialog open.
                Dialog dialog = HomeIndexFragment.getExchangeSuccessDialog(this.fragment);
                if (dialog != null) {
                    dialog.cancel();
                }

                // Set after sharing starts, so the stored time is taken when the user leaves for
                // the share.
                HomeIndexFragment.setPauseTime(this.fragment, System.currentTimeMillis());
                // Stored statically on the companion, so it outlives this listener.
                HomeIndexFragment.Companion.setPendingAction("2");
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory;
        // Built once by the static block at the end of the class.
        joinPoint = (factory = new Factory("HomeIndexFragment.kt", TryOnesLuckShareListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$showTryOnesLuckDialog$3", "android.view.View", "it", "", "void"), 1042);
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Always throws; the RuntimeException return type exists only for the throw statement in
        // the caller.
        throw (T) thrown;
    }

    final  HomeIndexFragment fragment;
    static {
        initJoinPoints();
    }
}
