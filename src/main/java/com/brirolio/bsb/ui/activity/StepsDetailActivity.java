/*
 * Shows the current user's step history as a paged list with pull-to-refresh and load-more.
 * initView sends the first request and connects both gestures to the presenter, passing isRefresh
 * true for a refresh and false for load-more. The presenter returns each page through
 * getStepsDetailInfo, which replaces or extends stepsDetailList and then calls initRecyclerView.
 * initRecyclerView builds the adapter and its header on the first call and only notifies the
 * adapter after that. When the list ends up empty, the refresh layout is hidden and the ll_content
 * layout shows a separate header with a no-data view instead.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.brirolio.bsb.R;
import com.brirolio.bsb.ViewUtils;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.StepsDetailPresenter;
import com.brirolio.bsb.mvp.contract.StepsDetailView;
import com.brirolio.bsb.presenter.StepsPresenter;
import com.brirolio.bsb.model.bean.StepsDetailBean;
import com.brirolio.bsb.ui.adapter.StepsDetailAdapter;
import com.brirolio.bsb.ui.kit.RefreshUtils;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.AnalyticsUtil;
import com.brirolio.bsb.util.UserInfoUtil;
import com.brirolio.bsb.util.TimeUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

@Route(path = "/jump/count")
public final class StepsDetailActivity extends BaseActivity<StepsDetailView, StepsDetailPresenter> implements StepsDetailView {

    /**
     * Returns the field, which starts as a StepsPresenter.
     */
    protected StepsDetailPresenter getMPresenter() {
        return mPresenter;
    }

    protected void setMPresenter(StepsDetailPresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    /**
     * Stays null until the first data arrives, and initRecyclerView treats null as "list not built
     * yet".
     */
    private StepsDetailAdapter mStepsDetailListAdapter;

    /**
     * The adapter holds this same list, so clearing it or adding to it and then notifying is how
     * the rows change.
     */
    private final ArrayList<StepsDetailBean.ResultBean.DataBean> stepsDetailList = new ArrayList();

    private StepsDetailPresenter mPresenter = new StepsPresenter();

    protected int getLayout() {
        return R.layout.activity_steps_detail;
    }

    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(this.getMActivity(), (Toolbar)this.findViewById(R.id.tbStepsDetail));
    }

    protected void initView() {
        ((TextView)this.findViewById(R.id.tvStepsDetailBack)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                StepsDetailActivity.this.backActivity();
            }
        });
        ((SmartRefreshLayout)this.findViewById(R.id.smartStepsDetailRefresh)).setEnableRefresh(true);
        ((ClassicsHeader)this.findViewById(R.id.home_index_c_header)).setLastUpdateText("最后更新：" + TimeUtils.DateFormatter.format(System.currentTimeMillis()));

        // The first load passes true, so its result replaces the list rather than being added to
        // it.
        this.getMPresenter().loadStepsDetail(UserInfoUtil.INSTANCE.getUserId(getMActivity()), true);

        ((SmartRefreshLayout)this.findViewById(R.id.smartStepsDetailRefresh)).setOnRefreshListener(new OnRefreshListener() {
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // A refresh passes true, so getStepsDetailInfo clears the old rows before adding
                // the new ones.
                StepsDetailActivity.this.getMPresenter().loadStepsDetail(UserInfoUtil.INSTANCE.getUserId(getMActivity()), true);

            }
        });

        ((SmartRefreshLayout)this.findViewById(R.id.smartStepsDetailRefresh)).setOnLoadMoreListener(new OnLoadMoreListener() {
            public final void onLoadMore(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // Load-more passes false, so the new rows are added after the ones already shown.
                StepsDetailActivity.this.getMPresenter().loadStepsDetail(UserInfoUtil.INSTANCE.getUserId(getMActivity()), false);

            }
        });

    }

    /**
     * Left empty because initView already sends the first request.
     */
    protected void initData() {
    }

    /**
     * Called by the presenter when a request ends, and hands isCanLoadMore together with the
     * refresh layout to RefreshUtils.finishRefresh.
     */
    public void refreshComplete(boolean isCanLoadMore) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.smartStepsDetailRefresh);
        Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "smartStepsDetailRefresh");
        RefreshUtils.INSTANCE.finishRefresh(refreshLayout, isCanLoadMore);
    }

    public void getStepsDetailInfo(StepsDetailBean data,boolean isRefresh) {
        // Null data only shows a toast, and the list and views stay as they were.
        if(data == null){
            ToastUtils.showShort("数据错误");
            return;
        }

        // With 10 rows shown, a load-more page of 10 leaves 20 rows, while a refresh page of 10
        // leaves 10.
        if(isRefresh){
            this.stepsDetailList.clear();
        }

        // getResult() and getData() are used without null checks, and an empty data list still
        // runs the view update below.
        this.stepsDetailList.addAll(data.getResult().getData());
        this.initRecyclerView();
    }

    private final void initRecyclerView() {
        // The adapter is built only on the first call, together with its layout manager and
        // header, and later calls only notify.
        if (this.mStepsDetailListAdapter == null) {
            this.mStepsDetailListAdapter = new StepsDetailAdapter(this.getMActivity(), this.stepsDetailList);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this.getMActivity(), LinearLayoutManager.VERTICAL, false);
            RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rvStepsDetail);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rvStepsDetail");
            recyclerView.setLayoutManager(mLinearLayoutManager);
            recyclerView.setAdapter(this.mStepsDetailListAdapter);


            // The header is inflated without a parent, then the adapter shows it above the step
            // rows.
            final View headerView = this.getLayoutInflater().inflate(R.layout.head_steps_detail, null);
            if (this.mStepsDetailListAdapter != null) {
                this.mStepsDetailListAdapter.addHeaderView(headerView);
            }

            // The header shows the stored current step count from UserInfoUtil, which is read once
            // when the header is built.
            View stepsView = headerView.findViewById(R.id.tvCurrentSteps);
            Intrinsics.checkExpressionValueIsNotNull(stepsView, "headerView.findViewById<…iew>(R.id.tvCurrentSteps)");
            ((TextView)stepsView).setText(UserInfoUtil.INSTANCE.getCurrentSteps(this.getMActivity()));
        } else {
            if (this.mStepsDetailListAdapter != null) {
                this.mStepsDetailListAdapter.notifyDataSetChanged();
            }
        }

        // When rows exist, the list is shown and the ll_content fallback is hidden.
        if (stepsDetailList.size()>0){
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.smartStepsDetailRefresh);
            Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "smartStepsDetailRefresh");
            ViewUtils.show(refreshLayout);
            LinearLayout contentLayout = (LinearLayout)this.findViewById(R.id.ll_content);
            Intrinsics.checkExpressionValueIsNotNull(contentLayout, "ll_content");
            ViewUtils.hide(contentLayout);
        }else {
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.smartStepsDetailRefresh);
            Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "smartStepsDetailRefresh");
            ViewUtils.hide(refreshLayout);

            LinearLayout contentLayout = (LinearLayout)this.findViewById(R.id.ll_content);
            Intrinsics.checkExpressionValueIsNotNull(contentLayout, "ll_content");
            ViewUtils.show(contentLayout);

            // A second header is inflated here because the adapter's header sits inside the
            // refresh layout, which this branch hides.
            final View headerView = this.getLayoutInflater().inflate(R.layout.head_steps_detail, null);
            final View noDataView = this.getLayoutInflater().inflate(R.layout.no_data_view, null);

            ((LinearLayout)this.findViewById(R.id.ll_content)).addView(headerView);
            ((LinearLayout)this.findViewById(R.id.ll_content)).addView(noDataView);

            View stepsView = headerView.findViewById(R.id.tvCurrentSteps);
            Intrinsics.checkExpressionValueIsNotNull(stepsView, "headerView.findViewById<…iew>(R.id.tvCurrentSteps)");
            ((TextView)stepsView).setText(UserInfoUtil.INSTANCE.getCurrentSteps(this.getMActivity()));
        }

    }


    protected void onResume() {
        super.onResume();
        // Tags this page under the "我的" group with its own page name.
        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "我的", "步数明细");
    }

}
