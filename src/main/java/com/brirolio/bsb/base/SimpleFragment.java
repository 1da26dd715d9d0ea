/*
 * Base fragment that handles EventBus registration, ARouter injection and deferred view setup for
 * its subclasses, and reports view creation and visibility changes to the ThinkingData analytics
 * aspect. The static initializer builds one join point descriptor for each of onCreateView,
 * onHiddenChanged and setUserVisibleHint. Each of those methods builds a runtime join point from
 * its descriptor and passes it to TDFragmentAspect. onCreateView sends the real work,
 * createContentView, through SimpleFragmentCreateViewClosure so the aspect's around advice can run
 * it. The other two methods call the superclass first and notify the aspect afterwards. initView
 * and initData wait for onLazyInitView.
 */
package com.brirolio.bsb.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.network.event.EventMessage;
import com.brirolio.bsb.util.StatusBarUtil;
import com.sobot.chat.R;
import com.thinking.analyselibrary.ThinkingDataTrackFragmentAppViewScreen;
import com.thinking.analyselibrary.runtime.TDFragmentAspect;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import me.yokeyword.fragmentation.SupportFragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@ThinkingDataTrackFragmentAppViewScreen
public abstract class SimpleFragment extends SupportFragment {
    /**
     * These are set by the static initializer through initJoinPoints and read by the three woven
     * methods.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint = null;
    private static JoinPoint.StaticPart onHiddenChangedJoinPoint = null;
    private static JoinPoint.StaticPart setUserVisibleHintJoinPoint = null;
    private Context mContext;

    protected abstract int getLayout();

    protected abstract void initData();

    protected abstract void initView();

    protected final Context getMContext() {
        return this.mContext;
    }

    protected final void setMContext(Context context) {
        this.mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        super.onAttach(context);
        // This is kept so subclasses can reach the host context through getMContext; it is null
        // before onAttach.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is registered here and unregistered in onDestroy, which stops EventBus from
        // holding the fragment after it is destroyed.
        EventBus.getDefault().register(this);
        ARouter.getInstance().inject(this);
    }

    /**
     * This is the real body of onCreateView and is reached only through the closure's run. It
     * inflates the subclass layout with no parent, so the root's layout_ attributes are not
     * resolved against the container. On KitKat and above it sets the translucent-status flag on
     * the host activity's window attributes. With no host activity it throws NullPointerException.
     */
    static final View createContentView(SimpleFragment simpleFragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(simpleFragment.getLayout(), null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Activity activity = simpleFragment.getActivity();
            if (activity != null) {
                Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                Window window = activity.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window, "activity!!.window");
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        setStatusBar();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void setStatusBar() {
        // _mActivity is the host activity held by SupportFragment.
        StatusBarUtil.setStatusBar(this._mActivity);
    }

    /**
     * startActivity runs before the cast, so a non-activity context starts the target and then
     * throws ClassCastException.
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

    /**
     * Starting through the fragment's own startActivityForResult sends the result to this
     * fragment's onActivityResult. mContext is used only for the transition and must be an
     * Activity.
     */
    public final void gotoActivityForResult(Context mContext, Intent intent, int requestCode) {
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.startActivityForResult(intent, requestCode);
        ((Activity) mContext).overridePendingTransition(R.anim.push_right_in, 2130772001);
    }

    // Registered subscribers need at least one @Subscribe method.
    @Subscribe
    public final void dummy(EventMessage event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Static join point descriptors for the woven analytics aspect.
    private static void initJoinPoints() {
        // Each descriptor records the method name, declaring class, parameter types and names, and
        // return type as strings. These strings must change together with the signature of the
        // matching method.
        Factory factory = new Factory("SimpleFragment.kt", SimpleFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.brirolio.bsb.base.SimpleFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 0);
        onHiddenChangedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHiddenChanged", "com.brirolio.bsb.base.SimpleFragment", "boolean", "hidden", "", "void"), 113);
        setUserVisibleHintJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserVisibleHint", "com.brirolio.bsb.base.SimpleFragment", "boolean", "isVisibleToUser", "", "void"), 117);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The arguments are packed in the order the closure's run reads them back: fragment,
            // inflater, container, saved state, join point. The aspect's around advice returns the
            // view; proceeding reaches createContentView through the closure. Any throwable is
            // rethrown unchecked.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{inflater, container, savedInstanceState});
            return (View) TDFragmentAspect.aspectOf().onCreateViewMethod(new SimpleFragmentCreateViewClosure(new Object[]{this, inflater, container, savedInstanceState, joinPoint}).linkClosureAndJoinPoint(69649), this);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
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

    public final void gotoActivity(String jumpPage, String key1, String value1, String key2, String value2) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(key1, "key1");
        Intrinsics.checkParameterIsNotNull(value1, "value1");
        Intrinsics.checkParameterIsNotNull(key2, "key2");
        Intrinsics.checkParameterIsNotNull(value2, "value2");
        ARouter.getInstance().build(jumpPage).withString(key1, value1).withString(key2, value2).navigation();
    }

    /**
     * The extras are nested under the key "bundle", the same key SimpleActivity uses.
     */
    protected final void gotoActivity(String jumpPage, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(bundle, "bundle");
        ARouter.getInstance().build(jumpPage).withBundle("bundle", bundle).navigation();
    }

    /**
     * The object goes under "mBaseBean", matching SimpleActivity.
     */
    protected final void gotoActivity(String jumpPage, Serializable serializable) {
        Intrinsics.checkParameterIsNotNull(jumpPage, "jumpPage");
        Intrinsics.checkParameterIsNotNull(serializable, "serializable");
        ARouter.getInstance().build(jumpPage).withSerializable("mBaseBean", serializable).navigation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The join point is built before the superclass call and the aspect is notified in
        // finally, so the analytics callback runs even if the superclass call throws.
        JoinPoint joinPoint = Factory.makeJP(onHiddenChangedJoinPoint, this, this, Conversions.booleanObject(hidden));
        try {
            super.onHiddenChanged(hidden);
        } finally {
            TDFragmentAspect.aspectOf().onHiddenChangedMethod(joinPoint, this, hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This follows the same pattern as onHiddenChanged and reports the visible-to-user flag
        // after the superclass has handled it.
        JoinPoint joinPoint = Factory.makeJP(setUserVisibleHintJoinPoint, this, this, Conversions.booleanObject(isVisibleToUser));
        try {
            super.setUserVisibleHint(isVisibleToUser);
        } finally {
            TDFragmentAspect.aspectOf().setUserVisibleHintMethod(joinPoint, this, isVisibleToUser);
        }
    }

    // Rethrows any throwable without declaring it, the way Kotlin code throws checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The return type lets callers write throw sneakyThrow(...), but the method never returns.
        // The cast to T is erased, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

    static {
        // This runs at class load, so the descriptors exist before any instance builds a join
        // point.
        initJoinPoints();
    }
}
