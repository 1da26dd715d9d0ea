/*
 * A screen where the user picks a daily step target on a wheel, shown either as a guide step or as
 * a normal settings page. initData loads the step options, preselects the one equal to stepNum,
 * and writes every new choice to UserInfoUtil. The finish button reads the stored profile and
 * sends it through BmiPresenter.saveBmiInfo. The BmiView callback showPostResult then either opens
 * the main route or posts a StepNumEvent, clears part of the stored profile and closes. Three
 * static flags, read and written through Companion and shared by all instances, pick the mode,
 * where to go after saving, and the code sent with the save.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.eventbus.event.StepNumEvent;
import com.brirolio.bsb.model.bean.BMIInfoBean;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.mvp.contract.BmiView;
import com.brirolio.bsb.presenter.BmiPresenter;
import com.brirolio.bsb.ui.view.wheel.AreaDataUtil;
import com.brirolio.bsb.ui.view.wheel.WheelView;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.UserInfoUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/jump/setTarget")
public final class TargetStepsGuideActivity extends BaseActivity<BmiView, BmiPresenter> implements BmiView {

    /**
     * Created with the activity; BaseActivity reaches it only through getMPresenter and
     * setMPresenter.
     */
    private BmiPresenter mPresenter = new BmiPresenter();

    @Override
    protected BmiPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(BmiPresenter presenter) {
        mPresenter = presenter;
    }

    private AreaDataUtil mAreaDataUtil;
    /**
     * Holds the wheel's display strings, which may contain thousands separators; initData replaces
     * this list.
     */
    private ArrayList<String> mStepNumList = new ArrayList<>();
    public static final Companion Companion = new Companion();
    /**
     * Mutable through Companion.setSTEP_NUM; nothing else in this class reads it.
     */
    private static String STEP_NUM = "stepNum";

    /**
     * Set by the ARouter injector from the "stepNum" extra. initData may then replace it with
     * mBaseBean's current step, and the wheel listener overwrites it on each selection.
     */
    @Autowired
    public String stepNum = "6000";
    @Autowired
    public BaseBean mBaseBean;

    @Override
    protected int getLayout() {
        return R.layout.activity_target_steps_guide;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(this.getMActivity(), (Toolbar) this.findViewById(R.id.tb_target_steps));
    }

    @Override
    protected void initView() {
        ((TextView) this.findViewById(R.id.tv_height_target_step_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String height = UserInfoUtil.INSTANCE.getHeight(TargetStepsGuideActivity.this.getMActivity());
                int sex = UserInfoUtil.INSTANCE.getSex(TargetStepsGuideActivity.this.getMActivity());
                String targetStep = UserInfoUtil.INSTANCE.getTargetStep(TargetStepsGuideActivity.this.getMActivity());
                String weight = UserInfoUtil.INSTANCE.getWeight(TargetStepsGuideActivity.this.getMActivity());
                String birthday = UserInfoUtil.INSTANCE.getBirthday(TargetStepsGuideActivity.this.getMActivity());
                // Both guide flags are written before the save request is sent, whatever its
                // result.
                UserInfoUtil.INSTANCE.setGuideFinished(TargetStepsGuideActivity.this.getMActivity(), true);
                UserInfoUtil.INSTANCE.setGuideState(TargetStepsGuideActivity.this.getMActivity(), 1);
                // The last argument comes from isGuideFinishFun, so it is -1 when the static guide
                // flag is set and 1 otherwise.
                TargetStepsGuideActivity.this.getMPresenter().saveBmiInfo(height, sex, Integer.parseInt(targetStep), weight, birthday, 0.0F, TargetStepsGuideActivity.this.isGuideFinishFun());
                AnalyticsUtil.INSTANCE.trackClick(TargetStepsGuideActivity.this.getMActivity(), "我的", "目标步数", "完成");
            }
        });
        ((TextView) this.findViewById(R.id.tv_steps_guide_again)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TargetStepsGuideActivity.this.getMPresenter().resetStep(1);
                UserInfoUtil.INSTANCE.setGuideFinished(TargetStepsGuideActivity.this.getMActivity(), true);
                // Same guide flags as the finish button, but this path calls resetStep instead of
                // saving the profile.
                UserInfoUtil.INSTANCE.setGuideState(TargetStepsGuideActivity.this.getMActivity(), 1);
            }
        });
        ((TextView) this.findViewById(R.id.tv_target_step_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                TargetStepsGuideActivity.this.backActivity();
            }
        });
        // Guide mode shows the "again" button, hides the toolbar and skips page analytics. Normal
        // mode does the reverse and records a page start.
        if (Companion.isShowSayAgain()) {
            TextView tv_steps_guide_again = (TextView) this.findViewById(R.id.tv_steps_guide_again);
            ViewUtils.show(tv_steps_guide_again);
            Toolbar tb_target_steps = (Toolbar) this.findViewById(R.id.tb_target_steps);
            ViewUtils.hide(tb_target_steps);
        } else {
            TextView tv_steps_guide_again = (TextView) this.findViewById(R.id.tv_steps_guide_again);
            ViewUtils.hide(tv_steps_guide_again);
            Toolbar tb_target_steps = (Toolbar) this.findViewById(R.id.tb_target_steps);
            ViewUtils.show(tb_target_steps);
            AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "我的", "目标步数");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end tracking is limited to normal mode, so it matches the starts recorded in
        // onResume and initView.
        if (!Companion.isShowSayAgain()) {
            AnalyticsUtil.INSTANCE.trackPageEnd(this.getMActivity(), "我的", "目标步数");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Companion.isShowSayAgain()) {
            AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());
            AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "我的", "目标步数");
        }
    }

    /**
     * Turns the static isGuideFinish flag into the code sent with the save: true gives -1, false
     * gives 1.
     */
    private final int isGuideFinishFun() {
        return isGuideFinish() ? -1 : 1;
    }

    @Override
    protected void initData() {
        // A passed bean takes priority over the stepNum extra; its current step is stored as text.
        if (mBaseBean != null) {
            stepNum = String.valueOf(mBaseBean != null ? mBaseBean.getCurrentStep() : null);
        }
        // The step options come from the target_steps string resource, loaded in mode 1;
        // getProvinces returns them as the wheel's list.
        mAreaDataUtil = new AreaDataUtil(getMActivity(), getMActivity().getResources().getString(R.string.target_steps), 1);
        mStepNumList = mAreaDataUtil.getProvinces();
        ((WheelView) findViewById(R.id.wheelview_single)).setData(mStepNumList);
        int i = 0;
        int size = mStepNumList.size();
        // Every entry is checked and each match calls setDefault, so a later match wins; if
        // nothing matches, no default is set. Example: entry "8,000" becomes "8000", which equals
        // a stepNum of "8000", so that index becomes the default.
        while (i < size) {
            // List entries carry thousands separators, so strip the commas before comparing
            if (Intrinsics.areEqual(stepNum, StringsKt.replace(mStepNumList.get(i), ",", "", false))) {
                WheelView wheelview_single = (WheelView) findViewById(R.id.wheelview_single);
                wheelview_single.setDefault(i);
            }
            ++i;
        }
        // Persists the starting value even if the user never moves the wheel.
        UserInfoUtil.INSTANCE.setStepNum(getMActivity(), stepNum);
        WheelView wheelview = (WheelView) findViewById(R.id.wheelview_single);
        wheelview.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Empty or null text is ignored. The new value is taken from the list at the given
                // id, not from text, with commas stripped: "10,000" is stored as "10000".
                if (!Intrinsics.areEqual(text, "") && text != null) {
                    TargetStepsGuideActivity activity = TargetStepsGuideActivity.this;
                    activity.stepNum = StringsKt.replace(activity.mStepNumList.get(id), ",", "", false);
                    UserInfoUtil.INSTANCE.setStepNum(TargetStepsGuideActivity.this.getMActivity(), TargetStepsGuideActivity.this.stepNum);
                    if (!TargetStepsGuideActivity.Companion.isShowSayAgain()) {
                        // Selection clicks are tracked only in normal mode.
                        AnalyticsUtil.INSTANCE.trackClick(TargetStepsGuideActivity.this.getMActivity(), "我的", "目标步数", "步数更改");
                    }
                }
            }

            @Override
            public void selecting(int id, String text) {
            }
        });
    }

    @Override
    public void showPostResult() {
        // isBackToMain decides between opening the main route and posting the chosen stepNum to
        // EventBus subscribers; either way the stored profile is cleared and the screen closes.
        if (isBackToMain()) {
            gotoActivity("/jump/mainActivity");
        } else {
            EventBus.getDefault().post(new StepNumEvent(stepNum));
        }
        // Clears height, sex, target step and weight; the birthday and the stored step number
        // stay.
        removeUserInfo();
        finish();
    }

    private final void removeUserInfo() {
        UserInfoUtil.INSTANCE.removeHeight(getMActivity());
        UserInfoUtil.INSTANCE.removeSex(getMActivity());
        UserInfoUtil.INSTANCE.removeTargetStep(getMActivity());
        UserInfoUtil.INSTANCE.removeWeight(getMActivity());
    }

    @Override
    public void showBMIData(BMIInfoBean data) {
    }

    @Override
    public void showLaterTalkResult() {
        // Opens the main route and then closes this screen, with no event and no profile cleanup.
        gotoActivity("/jump/mainActivity");
        finish();
    }

    /**
     * Static forwarders give callers access to the Companion flags without going through the
     * Companion instance.
     */
    public static final boolean isShowSayAgain() {
        return Companion.isShowSayAgain();
    }

    public static final void setShowSayAgain(boolean showSayAgain) {
        Companion.setShowSayAgain(showSayAgain);
    }

    public static final boolean isBackToMain() {
        return Companion.isBackToMain();
    }

    public static final void setBackToMain(boolean backToMain) {
        Companion.setBackToMain(backToMain);
    }

    public static final boolean isGuideFinish() {
        return Companion.isGuideFinish();
    }

    public static final void setGuideFinish(boolean guideFinish) {
        Companion.setGuideFinish(guideFinish);
    }

    /**
     * Has a private constructor, so its only instance is the Companion field. It reads and writes
     * the outer class's static flags and STEP_NUM rather than keeping its own state.
     */
    public static final class Companion {

        private Companion() {
        }

        public final boolean isShowSayAgain() {
            return isShowSayAgain;
        }

        public final void setShowSayAgain(boolean showSayAgain) {
            isShowSayAgain = showSayAgain;
        }

        public final boolean isBackToMain() {
            return isBackToMain;
        }

        public final void setBackToMain(boolean backToMain) {
            isBackToMain = backToMain;
        }

        public final boolean isGuideFinish() {
            return isGuideFinish;
        }

        public final void setGuideFinish(boolean guideFinish) {
            isGuideFinish = guideFinish;
        }

        public final String getSTEP_NUM() {
            return TargetStepsGuideActivity.STEP_NUM;
        }

        public final void setSTEP_NUM(String stepNum) {
            TargetStepsGuideActivity.STEP_NUM = stepNum;
        }
    }


    /**
     * These statics are shared by every instance and are not reset when the activity finishes.
     * They start false, so with no setter calls the page runs in normal mode, posts the event
     * after saving, and sends 1 as the guide code.
     */
    private static boolean isShowSayAgain;
    private static boolean isBackToMain;
    private static boolean isGuideFinish;
}
