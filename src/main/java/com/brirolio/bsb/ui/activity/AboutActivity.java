/*
 * Shows an about screen whose layout comes from getLayout. initView wires the back button and
 * fills the version label, setStatusBar pads the toolbar, and onResume reports a page start to
 * AnalyticsUtil. The back button uses BackClickListener, which calls backActivity and then reports
 * the click to the TDViewOnClickListenerAspect aspect, sharing one join-point description across
 * all clicks.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.SimpleActivity;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.TimeUtils;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import kotlin.jvm.internal.Intrinsics;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/jump/aboutUs")
public final class AboutActivity extends SimpleActivity {
    @Override
    protected int getLayout()
    {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView()
    {
        ((TextView)findViewById(R.id.tv_about_back)).setOnClickListener(new BackClickListener(this));
        TextView tvAPPVersion = (TextView)findViewById(R.id.tvAPPVersion);
        // Fails fast with a Kotlin intrinsics exception if the layout lacks this view, instead of
        // failing later with a NullPointerException.
        Intrinsics.checkExpressionValueIsNotNull(tvAPPVersion, "tvAPPVersion");
        // A version name of 2.3.1 is shown as v2.3.1.
        tvAPPVersion.setText("v"+TimeUtils.DateFormatter.getVersionName(this.getMActivity()));

    }

    protected void setStatusBar(){
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(this.getMActivity(),(Toolbar) findViewById(R.id.tb_about));
    }

    protected void onResume(){
        super.onResume();
        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "我的", "关于步数宝");
    }

    /** Back button listener; each click is reported to the click-tracking aspect. */
    private static final class BackClickListener implements View.OnClickListener {
        /**
         * Built once when the class loads and shared by every listener instance; each click turns
         * it into a fresh join point.
         */
        private static JoinPoint.StaticPart staticPart = null;

        static {
            initStaticPart();
        }

        private final AboutActivity activity;

        BackClickListener(AboutActivity activity) {
            this.activity = activity;
        }

        private static void initStaticPart() {
            Factory factory;
            staticPart = (factory = new Factory("AboutActivity.kt", BackClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.activity.AboutActivity$initView$1",
                    "android.view.View", "it", "", "void"), 24);
        }

        @Override
        public final void onClick(View it) {
            try {
                JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
                try {
                    activity.backActivity();
                } finally {
                    // Runs in finally, so the click is reported even if backActivity throws.
                    TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
