/*
 * Click handler for the confirm button of the step-exchange dialog. It closes the dialog, reads
 * today's step count from the home header, asks the presenter to exchange that many steps, then
 * plays the exchange sound if the player exists. A finally block passes the click to the tracking
 * aspect whatever the body does.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Dialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.brirolio.bsb.R;
import com.brirolio.bsb.presenter.HomePresenter;
import com.brirolio.bsb.ui.view.font.RobotoTextView;
import com.brirolio.bsb.util.SoundPlayer;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class StepConfirmOkListener implements View.OnClickListener {
    StepConfirmOkListener(HomeIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View it) {
        try {
            JoinPoint clickJoinPoint = Factory.makeJP(joinPoint, this, this, it);
            try {
                // The dialog is cancelled before the steps are read, so it closes even if parsing
                // later throws.
                Dialog dialog = HomeIndexFragment.getStepExchangeDialog(this.fragment);
                if (dialog != null) {
                    dialog.cancel();
                }

                HomePresenter presenter = this.fragment.getMPresenter();
                // The header view is used directly, so it must exist by the time the dialog is
                // confirmed.
                AppCompatTextView todaySteps = (RobotoTextView) HomeIndexFragment.getHeaderView(this.fragment)
                        .findViewById(R.id.home_index_tv_today_steps);
                // The label's text must be a plain integer; text like "1,234" throws
                // NumberFormatException, and then no exchange request is sent and no sound plays.
                presenter.exchangeSteps(Integer.parseInt(todaySteps.getText().toString()));
                SoundPlayer soundPlayer = SoundPlayer.getInstance();
                // With no player instance the exchange still goes ahead, silently.
                if (soundPlayer != null) {
                    soundPlayer.playIfNormalMode(this.fragment.getMActivity(), R.raw.sound_exchange);
                }
            } finally {
                TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(clickJoinPoint, it);
            }
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    static {
        // Runs before the field declaration below; since that field has no initializer, the
        // assigned value survives.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart joinPoint;

    private static void initJoinPoints() {
        Factory factory;
        joinPoint = (factory = new Factory("HomeIndexFragment.kt", StepConfirmOkListener.class)).makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.fragment.HomeIndexFragment$showStepConfrimDialog$2", "android.view.View", "it", "", "void"), 917);
    }

    // Passes any throwable on unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Throws the argument as is; the method never returns.
        throw (T) thrown;
    }

    final  HomeIndexFragment fragment;

}
