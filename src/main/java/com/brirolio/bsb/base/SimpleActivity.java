/*
 * Base activity that fixes the setup and teardown order for its subclasses and gives them
 * navigation helpers. onCreate inflates the subclass layout, styles the status bar, registers the
 * activity with the application and with EventBus, and injects ARouter fields; only then does it
 * call initView followed by initData. onDestroy undoes the EventBus and application registrations.
 * Navigation goes either through an explicit Intent with a slide transition or through ARouter
 * paths that carry extras under fixed keys.
 */
package com.brirolio.bsb.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.MyApplication;
import com.brirolio.bsb.network.event.EventMessage;
import com.brirolio.bsb.util.StatusBarUtil;
import com.sobot.chat.R;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class SimpleActivity extends SupportActivity {
    private Dialog dialog;
    private final SimpleActivity mActivity = this;

    protected abstract int getLayout();

    protected abstract void initData();

    protected abstract void initView();

    protected final SimpleActivity getMActivity() {
        return this.mActivity;
    }

    protected final Dialog getDialog() {
        return this.dialog;
    }

    protected final void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initView runs, so initView can find its views.
        setContentView(getLayout());
        setStatusBar();
        // The activity is added here and removed in onDestroy, so the two calls must stay paired.
        MyApplication.Companion.getInstance().addActivity(this.mActivity);
        EventBus.getDefault().register(this.mActivity);
        // Injection runs before initView and initData, so injected extras are already in their
        // fields when those methods read them.
        ARouter.getInstance().inject(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus keeps a reference to each registered subscriber. Without this call, the
        // destroyed activity would stay reachable and would keep receiving events.
        EventBus.getDefault().unregister(this.mActivity);
        MyApplication.Companion.getInstance().removeActivity(this.mActivity);
    }

    /**
     * Subclasses may override this to change or skip the status bar styling that onCreate applies.
     */
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this.mActivity);
    }

    /**
     * startActivity runs before the cast to Activity, so a non-activity context starts the target
     * and then throws ClassCastException.
     */
    protected final void gotoActivity(Context mContext, Class<?> toActivityClass, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(toActivityClass, "toActivityClass");
        Intent intent = new Intent(mContext, toActivityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, 2130772001);
    }

    protected final void gotoActivity(String jumpPage) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        ARouter.getInstance().build(jumpPage).navigation();
    }

    protected final void gotoActivity(String jumpPage, String key1, int value1) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(key1, "key1");
        ARouter.getInstance().build(jumpPage).withInt(key1, value1).navigation();
    }

    protected final void gotoActivity(String jumpPage, String key1, String value1) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(key1, "key1");
        Intrinsics.checkParameterIsNotNull(value1, "value1");
        ARouter.getInstance().build(jumpPage).withString(key1, value1).navigation();
    }

    protected final void gotoActivity(String jumpPage, String key1, String value1, String key2, String value2) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(key1, "key1");
        Intrinsics.checkParameterIsNotNull(value1, "value1");
        Intrinsics.checkParameterIsNotNull(key2, "key2");
        Intrinsics.checkParameterIsNotNull(value2, "value2");
        ARouter.getInstance().build(jumpPage).withString(key1, value1).withString(key2, value2).navigation();
    }

    /**
     * The extras travel as one nested Bundle under the key "bundle", so the target must read that
     * key and not the bundle's own keys.
     */
    protected final void gotoActivity(String jumpPage, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        ARouter.getInstance().build(jumpPage).withBundle("bundle", bundle).navigation();
    }

    /**
     * The object is sent under the fixed key "mBaseBean", and the target must read the same key.
     */
    protected final void gotoActivity(String jumpPage, Serializable serializable) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(serializable, "serializable");
        ARouter.getInstance().build(jumpPage).withSerializable("mBaseBean", serializable).navigation();
    }

    /**
     * overridePendingTransition is called right after finish, so the animation applies to this
     * activity's exit.
     */
    protected void backActivity() {
        finish();
        overridePendingTransition(2130772000, R.anim.push_right_out);
    }

    // Registered subscribers need at least one @Subscribe method.
    @Subscribe
    public final void dummy(EventMessage event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
    }
}
