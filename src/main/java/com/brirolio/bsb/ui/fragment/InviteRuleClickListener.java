/*
 * Handles clicks on the home page's invite rule element. It records a click event through
 * AnalyticsUtil and then navigates to the bonus rule route through the fragment. Each click is
 * wrapped in an AspectJ join point built from a static part that is created once, and that join
 * point is reported to the analytics click aspect after the handler runs.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Activity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.brirolio.bsb.util.AnalyticsUtil;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

final class InviteRuleClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final HomeIndexFragment fragment;

    static {
        // Runs once when the class loads, so onClick always has a join point to report.
        initJoinPoints();
    }

    InviteRuleClickListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    // Builds the static join point that the click aspect reports for onClick
    private static void initJoinPoints() {
        Factory factory = new Factory("HomeIndexFragment.kt", InviteRuleClickListener.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$initClickListener$8", "android.view.View", "it", "", "void"), 276);
    }

    @Override
    public final void onClick(View it) {
        // Captures this listener, itself as target, and the clicked view for the aspect.
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, it);
        try {
            Activity activity = fragment.getMActivity();
            // Without an activity, the click throws before any tracking or navigation, though the
            // finally block still reports it.
            if (activity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The click is recorded before navigating, so it is logged even if leaving the page
            // interrupts later work.
            AnalyticsUtil.INSTANCE.trackClick(activity, "首页", "首页", "邀请好友加成");
            fragment.gotoActivity("/jump/bonusRule");
        } finally {
            // The click is reported to the analytics aspect whether or not the handler failed
            TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
        }
    }
}
