/*
 * Shows a two-column grid of activity entries that a presenter fetches, with pull-to-refresh.
 * initData, the refresh gesture and a sticky RefreshBmiEvent each call getActivityList on the same
 * presenter. The presenter reports back through showActivities, which stops the refresh spinner,
 * refills the fragment's results list and switches between the empty view and the grid. The
 * adapter is built once and later given the same list. Visibility callbacks set the light status
 * bar, record the current module and send page start and end analytics.
 */
package com.brirolio.bsb.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseFragment;
import com.brirolio.bsb.config.AppConfig;
import com.brirolio.bsb.eventbus.event.RefreshBmiEvent;
import com.brirolio.bsb.model.bean.ActivityListBean;
import com.brirolio.bsb.mvp.contract.ActivitiesView;
import com.brirolio.bsb.presenter.ActivitiesPresenter;
import com.brirolio.bsb.ui.adapter.ActivityAdapter;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.TimeUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页活动列表
 */

public final class HomeActivitiesFragment extends BaseFragment<ActivitiesView, ActivitiesPresenter> implements ActivitiesView {
    private ActivityAdapter adapter;
    /**
     * One list is owned by the fragment and handed to the adapter; showActivities clears and
     * refills it in place rather than replacing it.
     */
    private List<ActivityListBean.Result> results = new ArrayList<>();
    /**
     * Created eagerly so getMPresenter has a value before any setMPresenter call replaces it.
     */
    private ActivitiesPresenter mPresenter = new ActivitiesPresenter();

    @Override
    protected void initView() {
        // Pads the toolbar so its content sits below the status bar.
        StatusBarUtil.setStatusBarPadding(getMActivity(), (Toolbar) getView().findViewById(R.id.tb_activities_list));
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_activity_refresh)).setEnableRefresh(true);
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_activity_refresh)).setEnableLoadMore(false);
        ((ClassicsHeader) getView().findViewById(R.id.c_header_video)).setLastUpdateText("最后更新：" + TimeUtils.DateFormatter.format(System.currentTimeMillis()));
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_activity_refresh)).setOnRefreshListener(refreshLayout -> getMPresenter().getActivityList());
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Activity mActivity = getMActivity();
        if (mActivity == null) {
            // Fails fast when the fragment has no host activity, since status bar and analytics
            // calls need one.
            throw new NullPointerException();
        }
        StatusBarUtil.setLightMode(mActivity, true);
        // Records this screen as the current module in a shared static field that other code can
        // read.
        AppConfig.currentModule = "活动";
        AnalyticsUtil.INSTANCE.trackPageStart(mActivity, "活动", "活动");
        AnalyticsUtil.INSTANCE.trackPage(mActivity);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        Activity mActivity = getMActivity();
        if (mActivity == null) {
            throw new NullPointerException();
        }
        // Ends the analytics page opened in onSupportVisible, using the same two labels so start
        // and end match.
        AnalyticsUtil.INSTANCE.trackPageEnd(mActivity, "活动", "活动");
    }

    @Override
    protected void setMPresenter(ActivitiesPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected ActivitiesPresenter getMPresenter() {
        return mPresenter;
    }

    /**
     * Being sticky, this also receives the last event posted before registration; the event's
     * content is ignored and the list is simply reloaded on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public final void refreshData(RefreshBmiEvent event) {
        getMPresenter().getActivityList();
    }

    @Override
    protected void initData() {
        getMPresenter().getActivityList();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_activities;
    }

    /**
     * Left empty because loading happens in initData and on refresh.
     */
    @Override
    protected void loadData() {
    }

    // Accessors for ActivityItemClickListener
    final List<ActivityListBean.Result> resultsOf() {
        return results;
    }

    final Activity activityOf() {
        return getMActivity();
    }

    @Override
    public void showActivities(ActivityListBean data) {
        ((SmartRefreshLayout) getView().findViewById(R.id.smart_activity_refresh)).finishRefresh();
        // Cleared before the response is checked, so a null or empty result leaves the list empty.
        results.clear();
        List<ActivityListBean.Result> result = data != null ? data.getResult() : null;
        // a response without a result list is not expected here
        if (result == null) {
            throw new NullPointerException();
        }
        // An empty result shows the empty view, hides the grid and skips the adapter update.
        if (result.isEmpty()) {
            ViewUtils.show(getView().findViewById(R.id.rl_activity_empty));
            ViewUtils.hide(getView().findViewById(R.id.rv_activities));
        } else {
            ViewUtils.show(getView().findViewById(R.id.rv_activities));
            ViewUtils.hide(getView().findViewById(R.id.rl_activity_empty));
            results.addAll(data.getResult());
            setupAdapter();
        }
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new ActivityAdapter(results);
            // Two spans with vertical orientation gives two columns of items per row.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(getMActivity(), 2, GridLayoutManager.VERTICAL, false);
            ((RecyclerView) getView().findViewById(R.id.rv_activities)).setLayoutManager(mGridLayoutManager);
            ((RecyclerView) getView().findViewById(R.id.rv_activities)).setAdapter(adapter);
        } else {
            // Passes the same results list back to the adapter so it shows the refilled contents.
            adapter.replaceData(results);
        }
        // Set on every call, so after each update the listener is a fresh instance tied to this
        // fragment.
        adapter.setOnItemChildClickListener(new ActivityItemClickListener(this));
    }
}
