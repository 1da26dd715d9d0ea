/*
 * Drives the "me" tab: it toggles the logged-out and logged-in views from the stored token, fills
 * profile text, order badges and grade visuals from user info, and shows a four-column grid of
 * menu items plus a banner ad. initView wires the order-row click listeners and the banner, and
 * initData builds the grid and registers this fragment for the profile and grade clicks. Each time
 * the tab becomes visible, onSupportVisible either asks the presenter for user info (its result
 * arrives through showUserInfo) or resets the view to the logged-out state. The items list is
 * shared with the adapter, and its entry at index 1 carries the unread-message red point.
 */
package com.brirolio.bsb.ui.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewExtensions;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseFragment;
import com.brirolio.bsb.config.AppConfig;
import com.brirolio.bsb.config.H5Config;
import com.brirolio.bsb.model.bean.MeItemBean;
import com.brirolio.bsb.model.bean.UserInfoBean;
import com.brirolio.bsb.presenter.UserInfoPresenter;
import com.brirolio.bsb.mvp.contract.HomeMeView;
import com.brirolio.bsb.ui.activity.WebViewActivity;
import com.brirolio.bsb.ui.adapter.MeAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.ImageLoader;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.util.widget.BannerAdManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class HomeMeFragment extends BaseFragment<HomeMeView, UserInfoPresenter> implements HomeMeView, View.OnClickListener {

    /**
     * Stays null until initRecyclerView runs, which is why every notifyDataSetChanged call is
     * guarded by a null check.
     */
    private MeAdapter adapter;
    private UserInfoBean userInfo;
    /**
     * Mutated in place rather than replaced, because the adapter holds this same list and
     * notifyDataSetChanged only redraws what the list now contains.
     */
    private final List<MeItemBean> items = new ArrayList<>();
    /**
     * Created eagerly so getMPresenter never returns null, even though setMPresenter can swap in
     * another instance.
     */
    private UserInfoPresenter presenter = new UserInfoPresenter();
    /**
     * Shown in initView and destroyed in onDestroy, so its lifetime matches the fragment's.
     */
    private final BannerAdManager bannerAdManager = new BannerAdManager();

    // Accessors used by the click listener classes of this fragment
    public static FragmentActivity accessActivity(HomeMeFragment fragment) {
        return fragment._mActivity;
    }

    public static void accessGotoActivity(HomeMeFragment fragment, String jumpPage, String key, int value) {
        fragment.gotoActivity(jumpPage, key, value);
    }

    public static void accessGotoLoginActivity(HomeMeFragment fragment) {
        fragment.gotoLoginActivity();
    }

    /**
     * Exposes the private navigate method to the click listener classes, which cannot call it
     * directly.
     */
    public static void accessNavigate(HomeMeFragment fragment, String jumpPage, String key, int value) {
        fragment.navigate(jumpPage, key, value);
    }

    @Override
    protected void setMPresenter(UserInfoPresenter userInfoPresenter) {
        this.presenter = userInfoPresenter;
    }

    @Override
    protected UserInfoPresenter getMPresenter() {
        return this.presenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_me;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Pads the toolbar by the status bar height so the toolbar does not sit under it; this
        // needs getView to be non-null, so it only works once the view exists.
        StatusBarUtil.setStatusBarPadding(_mActivity, (Toolbar) getView().findViewById(R.id.home_me_toolbar));
        // The same call is repeated in onSupportVisible, so the light status bar is restored
        // whenever this tab comes back into view.
        StatusBarUtil.setLightMode(getMActivity(), true);
    }

    /**
     * Left empty because user info is requested on every visibility change in onSupportVisible
     * rather than once at load.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initView() {
        // Sets the login and profile views from the stored token before any network result
        // arrives.
        updateLoginView();
        getView().findViewById(R.id.home_me_tv_login).setOnClickListener(new HomeMeFirstClickListener(this));
        bannerAdManager.show(getMActivity(), (FrameLayout) getView().findViewById(R.id.home_me_gdt_banner), 9);
        getView().findViewById(R.id.home_me_tv_order_all).setOnClickListener(new AllOrdersClickListener(this));
        getView().findViewById(R.id.rl_me_wait_pay).setOnClickListener(new PendingPaymentClickListener(this));
        getView().findViewById(R.id.rl_me_wait_send).setOnClickListener(new WaitSendClickListener(this));
        getView().findViewById(R.id.rl_wait_get).setOnClickListener(new WaitGetClickListener(this));
    }

    private void updateLoginView() {
        // TextUtils.isEmpty treats null and "" alike, so a missing token and an empty one both
        // count as logged out.
        if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(_mActivity))) {
            ViewUtils.show(getView().findViewById(R.id.home_me_tv_login));
            ViewUtils.hide(getView().findViewById(R.id.tv_me_privileges));
            ViewUtils.hide(getView().findViewById(R.id.ll_user_info));
        } else {
            ViewUtils.hide(getView().findViewById(R.id.home_me_tv_login));
            ViewUtils.show(getView().findViewById(R.id.tv_me_privileges));
            ViewUtils.show(getView().findViewById(R.id.ll_user_info));
        }
    }

    @Override
    protected void initData() {
        // The adapter is created before the menu is filled, so the notify at the end of
        // initMenuItems reaches it.
        initRecyclerView();
        initMenuItems();
        getView().findViewById(R.id.home_me_ll_user_info).setOnClickListener(this);
        getView().findViewById(R.id.tv_me_privileges).setOnClickListener(this);
        getView().findViewById(R.id.iv_me_grade).setOnClickListener(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        StatusBarUtil.setLightMode(getMActivity(), true);
        AppConfig.pageTitle = "我的";
        ((NestedScrollView) getView().findViewById(R.id.nest_me_scrollview)).scrollTo(0, 0);
        AnalyticsUtil.INSTANCE.trackPageStart(_mActivity, "我的", "我的");
        AnalyticsUtil.INSTANCE.trackBanner(_mActivity, "我的", "我的页面中部banner", "我的", "YOUR_AD_PLACEMENT_ID");
        AnalyticsUtil.INSTANCE.trackExposure(_mActivity);

        // With a token, profile views are filled later by showUserInfo. Without one, every
        // per-user element is hidden and the avatar falls back to the default image.
        if (!TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(_mActivity))) {
            getMPresenter().loadUserInfo();
            ViewUtils.show(getView().findViewById(R.id.tv_info_edit));
        } else {
            refreshAdapter();
            ((ImageView) getView().findViewById(R.id.home_me_iv_user)).setImageResource(R.drawable.ic_default_avatar);
            ViewUtils.show(getView().findViewById(R.id.home_me_tv_login));
            ViewUtils.hide(getView().findViewById(R.id.rl_wait_send_badge));
            ViewUtils.hide(getView().findViewById(R.id.rl_badge));
            ViewUtils.hide(getView().findViewById(R.id.rl_wait_pay_badge));
            ViewUtils.hide(getView().findViewById(R.id.tv_me_privileges));
            ViewUtils.hide(getView().findViewById(R.id.ll_user_info));
            ViewUtils.hide(getView().findViewById(R.id.tv_info_edit));
            // The guard keeps items.get(1) in range; once initMenuItems has added its 10 entries
            // it holds. The unread dot is cleared so a logged-out user sees no message badge.
            if (adapter != null && items.size() > 2) {
                items.get(1).setRedPoint(false);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        AnalyticsUtil.INSTANCE.trackPageEnd(_mActivity, "我的", "我的");
    }

    private void refreshAdapter() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showUserInfo(UserInfoBean data) {
        // Re-evaluates the token, so a user who just logged in gets the profile views in place of
        // the login button.
        updateLoginView();
        this.userInfo = data;
        // Result is used without a null check, so a response with no result would throw on the
        // next line.
        UserInfoBean.Result info = data.getResult();
        ((TextView) getView().findViewById(R.id.home_me_tv_nick_name)).setText(info.getNickname());
        ((TextView) getView().findViewById(R.id.home_me_tv_id)).setText("ID:" + info.getOutId());
        ((TextView) getView().findViewById(R.id.home_me_tv_inviter)).setText("邀请人：" + info.getTopName());
        ((TextView) getView().findViewById(R.id.home_me_tv_sign_in)).setText("连续签到： " + info.getSignInDays() + "天");
        ((TextView) getView().findViewById(R.id.tv_step_need_now)).setText(info.getStepNow() + "/" + info.getStepNeed() + "步");
        updateGradeView(data.getResult());

        // Persists selected fields locally before the avatar load and badge updates.
        saveUserInfo(info);
        ImageLoader.INSTANCE.loadImage(_mActivity, info.getHeadImage(), R.drawable.ic_default_avatar, (ImageView) getView().findViewById(R.id.home_me_iv_user));
        // Each of the three order badges follows the same rule: shown with the count text when
        // isNotEmpty holds, hidden otherwise. The count is set as a string, not parsed.
        if (info.isNotEmpty(info.getUnshippedOrders())) {
            ViewUtils.show(getView().findViewById(R.id.rl_wait_send_badge));
            ((TextView) getView().findViewById(R.id.tv_wait_send_badge_num)).setText(info.getUnshippedOrders());
        } else {
            ViewUtils.hide(getView().findViewById(R.id.rl_wait_send_badge));
        }

        if (info.isNotEmpty(info.getUnconfirmedOrders())) {
            ViewUtils.show(getView().findViewById(R.id.rl_badge));
            ((TextView) getView().findViewById(R.id.tv_wait_get_badge_num)).setText(info.getUnconfirmedOrders());
        } else {
            ViewUtils.hide(getView().findViewById(R.id.rl_badge));
        }

        if (info.isNotEmpty(info.getUnpaidOrders())) {
            ViewUtils.show(getView().findViewById(R.id.rl_wait_pay_badge));
            ((TextView) getView().findViewById(R.id.tv_wait_pay_badge_num)).setText(info.getUnpaidOrders());
        } else {
            ViewUtils.hide(getView().findViewById(R.id.rl_wait_pay_badge));
        }

        // 1 turns the unread dot on and 2 turns it off; any other value leaves it as it was. This
        // relies on initMenuItems having filled items so that index 1 exists.
        switch (data.getResult().getHasUnRead()) {
            case 1:
                items.get(1).setRedPoint(true);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
            case 2:
                items.get(1).setRedPoint(false);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A null view leaves id null, so the click does nothing.
        Integer id = null;
        if (v != null) {
            id = v.getId();
        }
        if (id != null) {
            // Unboxes id. That is safe here only because the null case was excluded above.
            switch (id) {
                case R.id.home_me_ll_user_info:
                    // Without a token the profile row leads to login instead of the edit page.
                    if (TextUtils.isEmpty(UserInfoUtil.INSTANCE.getToken(_mActivity))) {
                        gotoLoginActivity();
                    } else {
                        gotoActivity("/jump/editUserInfo");
                    }
                    break;
                case R.id.iv_me_grade:
                    AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的", "等级");
                    // Both the grade icon and the privileges label open the same growth page
                    // titled "我的等级". Only the analytics click label differs between them.
                    gotoActivity("/jump/webView", WebViewActivity.Companion.getTITLE(), "我的等级", WebViewActivity.Companion.getURL(), H5Config.H5_GROWTH_URL);
                    break;
                case R.id.tv_me_privileges:
                    AnalyticsUtil.INSTANCE.trackClick(getMActivity(), "我的", "我的", "查看特权");
                    gotoActivity("/jump/webView", WebViewActivity.Companion.getTITLE(), "我的等级", WebViewActivity.Companion.getURL(), H5Config.H5_GROWTH_URL);
                    break;
            }

        }
    }

    /**
     * The icon is chosen by the level's leading character, so "12" picks the grade 1 icon. The
     * rating is set only for an exact "1", "2" or "3", and a level starting with "5" makes the
     * rating bar invisible while keeping its space. Other levels leave the icon and rating
     * unchanged from before. Progress is the rate scaled by 100, for example "0.35" gives 35.
     */
    private void updateGradeView(UserInfoBean.Result info) {
        if (StringsKt.startsWith(info.getLevel(), "1", false)) {
            ((ImageView) getView().findViewById(R.id.iv_me_grade)).setImageResource(R.drawable.ic_grade_1);
        } else if (StringsKt.startsWith(info.getLevel(), "2", false)) {
            ((ImageView) getView().findViewById(R.id.iv_me_grade)).setImageResource(R.drawable.ic_grade_2);
        } else if (StringsKt.startsWith(info.getLevel(), "3", false)) {
            ((ImageView) getView().findViewById(R.id.iv_me_grade)).setImageResource(R.drawable.ic_grade_3);
        } else if (StringsKt.startsWith(info.getLevel(), "4", false)) {
            ((ImageView) getView().findViewById(R.id.iv_me_grade)).setImageResource(R.drawable.ic_grade_4);
        } else if (StringsKt.startsWith(info.getLevel(), "5", false)) {
            ViewExtensions.invisible(getView().findViewById(R.id.rb_me_grade));
            ((ImageView) getView().findViewById(R.id.iv_me_grade)).setImageResource(R.drawable.ic_grade_5);
        }

        // Uses exact equality, unlike the startsWith checks above, so levels such as "10" or "4"
        // do not touch the rating bar.
        if (StringsKt.equals(info.getLevel(), "1", false)) {
            ((RatingBar) getView().findViewById(R.id.rb_me_grade)).setRating(1.0F);
        } else if (StringsKt.equals(info.getLevel(), "2", false)) {
            ((RatingBar) getView().findViewById(R.id.rb_me_grade)).setRating(2.0F);
        } else if (StringsKt.equals(info.getLevel(), "3", false)) {
            ((RatingBar) getView().findViewById(R.id.rb_me_grade)).setRating(3.0F);
        }

        ((ProgressBar) getView().findViewById(R.id.pb_me_grade)).setProgress((int) (ViewUtils.parseDouble(info.getRate()) * 100));
    }

    /**
     * Each non-empty field of nickname, head image and union id is saved; an empty one leaves the
     * stored value as it was.
     */
    private void saveUserInfo(UserInfoBean.Result info) {
        if (!TextUtils.isEmpty(info.getNickname())) {
            UserInfoUtil.INSTANCE.saveNickname(_mActivity, info.getNickname());
        }
        if (!TextUtils.isEmpty(info.getHeadImage())) {
            UserInfoUtil.INSTANCE.saveHeadImage(_mActivity, info.getHeadImage());
        }
        if (!TextUtils.isEmpty(info.getUnionId())) {
            UserInfoUtil.INSTANCE.saveUnionId(_mActivity, info.getUnionId());
        }
    }

    /**
     * Clears first so that repeated calls rebuild the menu rather than append duplicates. The
     * order matters: position 1, "消息通知", is the entry whose red point tracks unread messages.
     */
    private void initMenuItems() {
        items.clear();
        items.add(new MeItemBean(R.drawable.me_lottery, "我的抽奖", "", false));
        items.add(new MeItemBean(R.drawable.me_message, "消息通知", "", false));
        items.add(new MeItemBean(R.drawable.me_address, "地址管理", "", false));
        items.add(new MeItemBean(R.drawable.me_health, "健康指数", "", false));
        items.add(new MeItemBean(R.drawable.me_collect, "收藏", "", false));
        items.add(new MeItemBean(R.drawable.me_friend, "我的好友", "", false));
        items.add(new MeItemBean(R.drawable.me_service, "客服", "", false));
        items.add(new MeItemBean(R.drawable.me_steps, "步数明细", "", false));
        items.add(new MeItemBean(R.drawable.me_help, "帮助", "", false));
        items.add(new MeItemBean(R.drawable.me_setting, "设置", "", false));

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }


    private void initRecyclerView() {
        adapter = new MeAdapter(_mActivity, items);
        // Four columns lay the 10 menu entries out in rows of 4, 4 and 2.
        GridLayoutManager mUsuallyGridLayoutManager = new GridLayoutManager(_mActivity, 4, RecyclerView.VERTICAL, false);
        ((RecyclerView) getView().findViewById(R.id.home_me_recyclerview_usually_use)).setLayoutManager(mUsuallyGridLayoutManager);
        ((RecyclerView) getView().findViewById(R.id.home_me_recyclerview_usually_use)).setAdapter(this.adapter);
    }


    /**
     * Builds an ARouter route to jumpPage carrying one int extra under key, then navigates
     * immediately.
     */
    private void navigate(String jumpPage, String key, int value) {
        ARouter.getInstance().build(jumpPage).withInt(key, value).navigation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and releases the banner ad created in initView.
        bannerAdManager.destroy();
    }
}
