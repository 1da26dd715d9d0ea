/*
 * Activity that only inflates activity_open_advertising; initView, initData and every
 * SplashADListener callback have empty bodies, so it reacts to no ad event.
 */
package com.brirolio.bsb.ui.activity;

import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public final class OpenAdvertActivity extends SimpleActivity implements SplashADListener{


    @Override
    protected int getLayout() {
        return R.layout.activity_open_advertising;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * Nothing in this class creates a SplashAD, so no ad here calls these methods.
     */
    @Override
    public void onADDismissed() {

    }

    @Override
    public void onNoAD(AdError adError) {

    }

    @Override
    public void onADPresent() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADTick(long millisUntilFinished) {

    }

    @Override
    public void onADExposure() {

    }
}
