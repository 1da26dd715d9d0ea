/*
 * Shows the friend-invitation bonus screen: initData asks AdditionRulePresenter to load the
 * invitation data, and showAddruleInfo, the AdditionRuleView callback, writes the invited-friend
 * count and current bonus rate into one styled label. Three listeners handle the back, share and
 * my-friends clicks; each builds a join point, does its action, and reports the click to
 * TDViewOnClickListenerAspect in a finally block. onResume and onPause bracket page tracking with
 * matching labels, and onDestroy releases the shared ShareUtils singleton that the share action
 * uses.
 */
package com.brirolio.bsb.ui.activity;

import android.annotation.SuppressLint;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.config.ShareRouteEnum;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.AdditionRuleView;
import com.brirolio.bsb.mvp.presenter.AdditionRulePresenter;
import com.brirolio.bsb.model.bean.AddruleFriendInfoBean;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ShareUtils;
import com.brirolio.bsb.util.StatusBarUtil;
import com.thinking.analyselibrary.runtime.TDViewOnClickListenerAspect;

import kotlin.jvm.internal.Intrinsics;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = "/jump/bonusRule")
public final class AdditionRuleActivity extends BaseActivity<AdditionRuleView, AdditionRulePresenter> implements AdditionRuleView {
    /**
     * Created with the activity and replaceable through setMPresenter; initData reaches it through
     * getMPresenter, so a replacement must be set before initData runs if it is to receive the
     * load call.
     */
    private AdditionRulePresenter mPresenter = new AdditionRulePresenter();

    protected int getLayout() {
        return R.layout.activity_addition_rule;
    }

    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tbAddRule));
    }

    protected void initView() {
        ((TextView) findViewById(R.id.tvAddRuleBack)).setOnClickListener(new BackClickListener(this));
        ((ImageView) findViewById(R.id.addrule_iv_share)).setOnClickListener(new ShareClickListener(this));
        ((TextView) findViewById(R.id.addrule_tv_my_friend)).setOnClickListener(new MyFriendClickListener(this));
    }

    @SuppressLint({"CheckResult"})
    protected void initData() {
        // Only starts the load; in this class the label changes only when showAddruleInfo is
        // called with the result.
        getMPresenter().loadAddruleInfo();
    }

    protected void onPause() {
        super.onPause();
        // Ends the page period opened in onResume, using the same category and page labels so the
        // two events pair up.
        AnalyticsUtil.INSTANCE.trackPageEnd(getMActivity(), "首页", "邀请好友");
    }

    protected void onDestroy() {
        super.onDestroy();
        // share() is handed this activity, so the singleton is released when the screen is
        // destroyed.
        ShareUtils.INSTANCE.release();
    }

    protected void onResume() {
        super.onResume();
        // The resume event is sent before the page start on every return to the screen, including
        // the first.
        AnalyticsUtil.INSTANCE.trackPageResume(getMActivity());
        AnalyticsUtil.INSTANCE.trackPageStart(getMActivity(), "首页", "邀请好友");
    }

    protected AdditionRulePresenter getMPresenter() {
        return this.mPresenter;
    }

    protected void setMPresenter(AdditionRulePresenter mPresenter) {
        // Throws at once on a null presenter, keeping the field non-null for getMPresenter.
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }

    public void showAddruleInfo(AddruleFriendInfoBean data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        // Gives the fixed words the label color and the two values the highlight color; with
        // friendnum 3 and rate 10%, the label reads 已邀请3人，当前加成10% with 3 and 10% highlighted.
        Spanned spanned = Html.fromHtml("<font color='#404040'>已邀请</font><font color='#FE6B4F'>" + data.getResult().getFriendnum() + "</font>" + "<font color='#404040'>人，当前加成</font><font color='#FE6B4F'>" + data.getResult().getRate() + "</font>");
        TextView addrule_tv_person_num = (TextView) findViewById(R.id.addrule_tv_person_num);
        Intrinsics.checkExpressionValueIsNotNull(addrule_tv_person_num, "addrule_tv_person_num");
        addrule_tv_person_num.setText(spanned);
    }

    /** Back button listener; each click is reported to the click-tracking aspect. */
    private static final class BackClickListener implements View.OnClickListener {
        /**
         * There is one static part per listener class, built at class load and reused for every
         * click on the back button.
         */
        private static JoinPoint.StaticPart staticPart = null;

        static {
            initStaticPart();
        }

        private final AdditionRuleActivity activity;

        BackClickListener(AdditionRuleActivity activity) {
            this.activity = activity;
        }

        private static void initStaticPart() {
            Factory factory;
            staticPart = (factory = new Factory("AdditionRuleActivity.kt", BackClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.activity.AdditionRuleActivity$initView$1",
                    "android.view.View", "it", "", "void"), 34);
        }

        @Override
        public final void onClick(View it) {
            try {
                JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
                try {
                    activity.backActivity();
                } finally {
                    // In finally, so the aspect sees the click whether or not backActivity throws.
                    TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
                }
            } catch (Throwable thrown) {
                // sneakyThrow rethrows the caught Throwable as it is, so a checked exception
                // escapes onClick without being declared or wrapped.
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /** Share button listener; each click is reported to the click-tracking aspect. */
    private static final class ShareClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart staticPart = null;

        static {
            initStaticPart();
        }

        private final AdditionRuleActivity activity;

        ShareClickListener(AdditionRuleActivity activity) {
            this.activity = activity;
        }

        private static void initStaticPart() {
            Factory factory;
            staticPart = (factory = new Factory("AdditionRuleActivity.kt", ShareClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.activity.AdditionRuleActivity$initView$2",
                    "android.view.View", "it", "", "void"), 36);
        }

        @Override
        public final void onClick(View it) {
            try {
                JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
                try {
                    // The share click is tracked twice: once here with explicit labels, and once
                    // by the aspect in the finally block.
                    AnalyticsUtil.INSTANCE.trackClick(activity, "首页", "邀请好友", "立即邀请");
                    String code = ShareRouteEnum.SHARE_INVITATION_FRIEND_IMMEDIATELY.getCode();
                    // Fails fast if the enum returns a null route code, before share is called.
                    Intrinsics.checkExpressionValueIsNotNull(code, "ShareRouteEnum.SHARE_INV\u2026N_FRIEND_IMMEDIATELY.code");
                    // Shares under the invitation route code with a fixed source label; the
                    // remaining arguments are left as null or 0.
                    ShareUtils.INSTANCE.share(activity.getMActivity(), activity, code, "邀请好友-立即邀请", null, 0,
                            null, null, null, 0, null, null);
                } finally {
                    TDViewOnClickListenerAspect.aspectOf().onViewClickAOP(joinPoint, it);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // This is the same rethrow helper as in the other listeners; each nested static class
            // keeps its own copy.
            throw (T) thrown;
        }
    }

    /** "My friends" listener; each click is reported to the click-tracking aspect. */
    private static final class MyFriendClickListener implements View.OnClickListener {
        private static JoinPoint.StaticPart staticPart = null;

        static {
            initStaticPart();
        }

        private final AdditionRuleActivity activity;

        MyFriendClickListener(AdditionRuleActivity activity) {
            this.activity = activity;
        }

        private static void initStaticPart() {
            Factory factory;
            staticPart = (factory = new Factory("AdditionRuleActivity.kt", MyFriendClickListener.class))
                    .makeSJP("method-execution",
                    factory.makeMethodSig("11", "onClick", "com.brirolio.bsb.ui.activity.AdditionRuleActivity$initView$3",
                    "android.view.View", "it", "", "void"), 40);
        }

        @Override
        public final void onClick(View it) {
            try {
                JoinPoint joinPoint = Factory.makeJP(staticPart, this, this, it);
                try {
                    AnalyticsUtil.INSTANCE.trackClick(activity, "首页", "邀请好友", "我的好友");
                    // Opens the my-friends route, passing the IS_FROM key taken from
                    // MyFriendActivity with the same page-category label used in tracking.
                    activity.gotoActivity("/jump/myFriend",
                            MyFriendActivity.Companion.getIS_FROM(), "首页");
                } finally {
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
