/*
 * Collects the user's height and weight with two RulerView controls and writes each new value to
 * UserInfoUtil as it changes. Defaults of 170 and 60 are stored up front, matching each ruler's
 * first configured value. "Next" sets three static flags on TargetStepsGuideActivity.Companion and
 * routes to /jump/setTarget with "6000" under the STEP_NUM key. "Again" asks the presenter for
 * jumpLater(1) and records that the guide is needed at step 1. The presenter's showLaterTalkResult
 * callback then opens the main screen and closes this one.
 */
package com.brirolio.bsb.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.HeightGuidePresenter;
import com.brirolio.bsb.mvp.contract.HeightGuideView;
import com.brirolio.bsb.presenter.JumpLaterPresenterImpl;
import com.brirolio.bsb.ui.view.RulerView;
import com.brirolio.bsb.util.UserInfoUtil;

import org.json.JSONException;

/**
 * Description:身高体重引导页
 */
@Route(path = "/jump/setHeightWeight")
public final class HeightGuideActivity extends BaseActivity<HeightGuideView, HeightGuidePresenter> implements HeightGuideView {

    /**
     * Created eagerly, so getMPresenter never returns null unless the base class passes null to
     * setMPresenter.
     */
    private HeightGuidePresenter mPresenter = new JumpLaterPresenterImpl();

    @Override
    protected HeightGuidePresenter getMPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void setMPresenter(HeightGuidePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_height_guide;
    }

    @Override
    protected void initView() {
        ((RulerView) this.findViewById(R.id.ruler_height)).setConfig(170.0F, 55.0F, 250.0F, 1.0F);
        ((RulerView) this.findViewById(R.id.ruler_weight)).setConfig(60.0F, 15.0F, 200.0F, 0.1F);
        // Written before any ruler callback, so stored values match what the rulers first show
        // even if the user never scrolls them.
        UserInfoUtil.INSTANCE.setHeight(this.getMActivity(), "170");
        UserInfoUtil.INSTANCE.setWeight(this.getMActivity(), "60");
        ((RulerView) this.findViewById(R.id.ruler_height)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public final void onValueChange(final float it) {
                TextView heightView = (TextView) HeightGuideActivity.this.findViewById(R.id.tv_register_info_height_value);
                // The cast truncates, so 172.8 is shown and stored as "172".
                heightView.setText(String.valueOf((int) it) + "cm");
                UserInfoUtil.INSTANCE.setHeight(HeightGuideActivity.this.getMActivity(), String.valueOf((int) it));
            }
        });
        ((RulerView) this.findViewById(R.id.ruler_weight)).setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public final void onValueChange(final float it) {
                TextView weightView = (TextView) HeightGuideActivity.this.findViewById(R.id.tv_register_info_weight_value);
                // Weight keeps its decimal, so 60.5 is shown as "60.5kg" and stored as "60.5".
                weightView.setText(String.valueOf(it) + "kg");
                UserInfoUtil.INSTANCE.setWeight(HeightGuideActivity.this.getMActivity(), String.valueOf(it));
            }
        });
        ((TextView) this.findViewById(R.id.tv_height_guide_again)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                try {
                    // A JSONException is rethrown unchecked, so the two UserInfoUtil writes below
                    // run only if jumpLater returns normally.
                    HeightGuideActivity.this.getMPresenter().jumpLater(1);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                UserInfoUtil.INSTANCE.setNeedGuide(HeightGuideActivity.this.getMActivity(), true);
                UserInfoUtil.INSTANCE.setGuideStep(HeightGuideActivity.this.getMActivity(), 1);
            }
        });
    }

    @Override
    protected void initData() {
        ((TextView) this.findViewById(R.id.tv_height_weight_next)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View it) {
                // All three flags live on the static companion and are set before navigating. Only
                // the step count travels as a route extra.
                TargetStepsGuideActivity.Companion.setShowSayAgain(true);
                TargetStepsGuideActivity.Companion.setBackToMain(true);
                TargetStepsGuideActivity.Companion.setGuideFinish(false);
                // The target is passed as the string "6000", not as a number.
                HeightGuideActivity.this.gotoActivity("/jump/setTarget", TargetStepsGuideActivity.Companion.getSTEP_NUM(), "6000");
            }
        });
    }

    @Override
    public void showLaterTalkResult() {
        // Finishing after navigating removes this screen from the back stack.
        this.gotoActivity("/jump/mainActivity");
        this.finish();
    }
}
