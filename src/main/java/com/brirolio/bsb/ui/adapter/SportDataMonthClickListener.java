/*
 * Handles a tap on a month row by opening the exercise data page for the month it was created with
 * and reporting the click to a tracking aspect. The static join point is built once when the class
 * loads; each click wraps it in a join point for that call, and the aspect is notified in a
 * finally block so the click is reported even if navigation throws.
 */
package com.brirolio.bsb.ui.adapter;

import android.view.View;

import com.brirolio.bsb.model.bean.SportDataBean;
import com.brirolio.bsb.ui.activity.MyExerciseDataActivity;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class SportDataMonthClickListener implements View.OnClickListener {
    final SportDataMonthAdapter adapter;
    final SportDataBean.Result.MyBMIMonth month;
    private static JoinPoint.StaticPart joinPoint;

    static {
        initJoinPoints();
    }

    SportDataMonthClickListener(SportDataMonthAdapter adapter, SportDataBean.Result.MyBMIMonth month){
        this.adapter = adapter;
        this.month = month;
    }

    // Static join point reported to the click-tracking aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("SportDataMonthAdapter.kt", SportDataMonthClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.adapter.SportDataMonthAdapter$convert$3", "android.view.View", "it", "", "void"), 54);
    }

    @Override
    public final void onClick(View v) {
        // Records this listener and the clicked view for the aspect.
        JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, v);
        try {
            this.adapter.navigateTo("/jump/myExerciseData", MyExerciseDataActivity.Companion.getMONTH_ID(), this.month.getMonth());
        } finally {
            TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, v);
        }
    }
}
