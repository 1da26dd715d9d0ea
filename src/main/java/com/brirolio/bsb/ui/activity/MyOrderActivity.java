/*
 * Order screen at "/jump/myOrders" with five status tabs in a ViewPager. initData chooses the
 * starting tab: it parses the bean's order status index when a bean was passed, otherwise it uses
 * the injected index. initTablayout builds the pages, selects the starting tab, and routes that
 * tab and every later selection through showTinking for click analytics. Page analytics run in
 * onResume and onPause.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.androidkun.xtablayout.XTabLayout;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.MyOrderView;
import com.brirolio.bsb.mvp.contract.MyOrderPresenter;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.presenter.MyOrderPresenterImpl;
import com.brirolio.bsb.ui.adapter.OrderFragmentAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName: MyOrderActivity
 * @Description:我的订单主页面
 */
@Route(path = "/jump/myOrders")
public final class MyOrderActivity extends BaseActivity<MyOrderView, MyOrderPresenter> implements MyOrderView {


    /**
     * Default presenter, replaceable through setMPresenter.
     */
    private MyOrderPresenter mPresenter = new MyOrderPresenterImpl();

    /**
     * Boxed so it can hold null when the bean's status index is null; initData then stops with an
     * exception.
     */
    @Autowired
    public Integer index = 0;

    @Autowired
    public BaseBean mBaseBean;

    @Override
    protected MyOrderPresenter getMPresenter() {
        return mPresenter;
    }

    @Override
    protected void setMPresenter(MyOrderPresenter myOrderPresenter) {
        Intrinsics.checkParameterIsNotNull(myOrderPresenter, "<set-?>");
        // Reached only after the non-null check above, so mPresenter is never set to null through
        // this setter.
        this.mPresenter = myOrderPresenter;
    }

    /**
     * Gives access to the static POSITION key, "index" by default.
     */
    public static final Companion Companion = new Companion();
    /**
     * These five titles, in the order used in initTablayout, map to positions 0 to 4, which
     * showTinking logs by the same names.
     */
    private static String mTitleAllOrder = "全部";
    private static String mTitleObligation = "待付款";
    private static String mTitleToBeShipped = "待发货";
    private static String mTitleToBeReceived = "待收货";
    private static String mTitleFinished = "已完成";

    public static final class Companion {
        private Companion() {

        }

        public final String getPOSITION() {
            return POSITION;
        }

        public final void setPOSITION(String positionKey) {
            Intrinsics.checkParameterIsNotNull(positionKey, "<set-?>");
            POSITION = positionKey;
        }
    }

    /**
     * Matches the "index" extra name that the generated injector reads.
     */
    private static String POSITION = "index";

    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) findViewById(R.id.tb_my_order));
    }

    @Override
    protected void initData() {
        if (mBaseBean != null) {
            // A bean overrides the injected index; for example, a status index of "2" opens tab 2
            // ("待发货"). A non-numeric string makes parseInt throw NumberFormatException.
            this.index = mBaseBean.getOrderStatusIndex() != null ? Integer.valueOf(Integer.parseInt(mBaseBean.getOrderStatusIndex())) : null;
        }
        // A null index throws a NullPointerException here, before any tab is built.
        if (this.index == null) {
            Intrinsics.throwNpe();
        }
        initTablayout(index);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_my_order_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                backActivity();
            }
        });
    }

    public final void initTablayout(int index) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager_order);
        Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager_order");
        // Keeps up to three pages on each side of the current one, so with five tabs most switches
        // reuse live fragments.
        viewPager.setOffscreenPageLimit(3);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
        viewPager.setAdapter(new OrderFragmentAdapter(supportFragmentManager, new String[]{mTitleAllOrder, mTitleObligation, mTitleToBeShipped, mTitleToBeReceived, mTitleFinished}));
        ((XTabLayout) findViewById(R.id.xTablayout_order)).setupWithViewPager((ViewPager) findViewById(R.id.viewPager_order));
        XTabLayout.Tab tab = ((XTabLayout) findViewById(R.id.xTablayout_order)).getTabAt(index);
        // An index with no matching tab skips the selection, leaving the adapter's first page
        // showing.
        if (tab != null) {
            tab.select();
        }
        // The listener is registered after the starting tab is chosen, so that tab is logged here
        // once.
        showTinking(index);
        ((XTabLayout) findViewById(R.id.xTablayout_order)).addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Fires for each newly chosen tab; tapping the current tab goes to onTabReselected
                // and logs nothing.
                showTinking(tab.getPosition());
            }
        });
    }

    public final void showTinking(int position) {

        // Positions outside 0 to 4 fall to default and log nothing.
        switch (position) {
            case 0:
                AnalyticsUtil.INSTANCE.trackClick(this, "我的", "我的订单", "全部");
                break;
            case 1:
                AnalyticsUtil.INSTANCE.trackClick(this, "我的", "我的订单", "待付款");
                break;
            case 2:
                AnalyticsUtil.INSTANCE.trackClick(this, "我的", "我的订单", "待发货");
                break;
            case 3:
                AnalyticsUtil.INSTANCE.trackClick(this, "我的", "我的订单", "待收货");
                break;
            case 4:
                AnalyticsUtil.INSTANCE.trackClick(this, "我的", "我的订单", "已完成");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same labels as trackPageEnd in onPause, so start and end events pair up.
        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "我的", "我的订单");
        AnalyticsUtil.INSTANCE.trackPageResume(this.getMActivity());

    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.INSTANCE.trackPageEnd(this.getMActivity(), "我的", "我的订单");
    }

}
