/*
 * Shows one month's sport detail records in a single-column list. The route injects mBaseBean and
 * month_id, and initData takes the month id from mBaseBean when one is present. It closes the
 * screen when there is no id, and otherwise asks the presenter to load that month. Results come
 * back through showSelectMyBMIDayMonthList, which appends them to the list shared with the adapter
 * and tells the adapter to redraw. onResume and onPause bracket the page for analytics under the
 * same names.
 */
package com.brirolio.bsb.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseActivity;
import com.brirolio.bsb.mvp.contract.SportStepsDetailView;
import com.brirolio.bsb.presenter.SportStepsDetailPresenter;
import com.brirolio.bsb.model.bean.BaseBean;
import com.brirolio.bsb.model.bean.SportDetailBean;
import com.brirolio.bsb.ui.adapter.SportDetailAdapter;
import com.brirolio.bsb.util.StatusBarUtil;
import com.brirolio.bsb.util.AnalyticsUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/jump/sportStepDetail")
public final class SportStepsDetailActivity extends BaseActivity<SportStepsDetailView, SportStepsDetailPresenter> implements SportStepsDetailView {

    public static final SportStepsDetailActivity.Companion Companion = new SportStepsDetailActivity.Companion();

    @Autowired
    public BaseBean mBaseBean;

    @Autowired
    public String month_id = "";

    /**
     * The adapter is built over this same list object, so rows appear by adding to the list and
     * then calling notifyDataSetChanged.
     */
    private List<SportDetailBean.Result> mSportDataList = new ArrayList();

    private SportStepsDetailPresenter mPresenter = new SportStepsDetailPresenter();

    /**
     * Static value read and written only through Companion, separate from the instance field
     * month_id.
     */
    private static String monthId = "month_id";

    private SportDetailAdapter mSportDetailAdapter;

    protected int getLayout() {
        return R.layout.activity_sport_steps_detail;
    }

    protected void initView() {
        ((TextView)this.findViewById(R.id.tv_sport_detail_back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SportStepsDetailActivity.this.backActivity();
            }
        });
        this.initSportDetailRecyclerView();
    }

    protected void initData() {
        // A non-null bean overrides the month_id extra, even when the bean's getMonthId returns
        // null or "".
        if (this.mBaseBean != null) {
            this.month_id = this.mBaseBean.getMonthId();
        }

        // TextUtils.isEmpty is true for both null and "", so a missing id closes the screen and
        // sends no request.
        if (TextUtils.isEmpty(this.month_id)) {
            this.backActivity();
        } else {
            String currentMonthId = this.month_id;
            // The isEmpty check above rules out null, so this guard is never reached.
            if (currentMonthId == null) {
                Intrinsics.throwNpe();
            }

            this.getMPresenter().loadSportDetail(currentMonthId);
        }

    }

    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.setStatusBarPadding(this.getMActivity(), (Toolbar)this.findViewById(R.id.tb_sport_detail));
    }

    protected SportStepsDetailPresenter getMPresenter() {
        return this.mPresenter;
    }

    protected void setMPresenter(SportStepsDetailPresenter mPresenter) {
        Intrinsics.checkParameterIsNotNull(mPresenter, "<set-?>");
        this.mPresenter = mPresenter;
    }

    /**
     * Appends rows and never clears them, so two calls for the same month list every record twice.
     * Null data, or data whose getResult is null, makes Intrinsics.throwNpe throw before the list
     * is touched.
     */
    public void showSelectMyBMIDayMonthList(SportDetailBean data) {
        List result;
        if (data != null) {
            result = data.getResult();
        } else {
            result = null;
        }

        if (result == null) {
            Intrinsics.throwNpe();
        }

        this.mSportDataList.addAll(result);
        // initSportDetailRecyclerView normally builds the adapter first, and in that case only the
        // notify below runs.
        if (this.mSportDetailAdapter == null) {
            this.mSportDetailAdapter = new SportDetailAdapter(this.mSportDataList);
        }

        if (this.mSportDetailAdapter != null) {
            this.mSportDetailAdapter.notifyDataSetChanged();
        }

    }

    private final void initSportDetailRecyclerView() {
        this.mSportDetailAdapter = new SportDetailAdapter(this.mSportDataList);
        // A span count of 1 in vertical orientation lays the records out as a plain one-column
        // list.
        GridLayoutManager mSportDetailGridLayoutManager = new GridLayoutManager(this.getMActivity(), 1, GridLayoutManager.VERTICAL, false);
        RecyclerView recyclerView = (RecyclerView)this.findViewById(R.id.rv_sport_detail);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_sport_detail");
        recyclerView.setLayoutManager(mSportDetailGridLayoutManager);
        recyclerView.setAdapter(this.mSportDetailAdapter);
    }

    protected void onResume() {
        super.onResume();
        // The two tag strings must match the ones in onPause so the analytics start and end pair
        // up.
        AnalyticsUtil.INSTANCE.trackPageStart(this.getMActivity(), "我的", "运动详情");
    }

    protected void onPause() {
        super.onPause();
        // Ends the page that onResume started, under the same names.
        AnalyticsUtil.INSTANCE.trackPageEnd(this.getMActivity(), "我的", "运动详情");
    }

    public static final class Companion {
        private Companion(){}

        public final String getMonthId() {
            return SportStepsDetailActivity.monthId;
        }

        /**
         * A null value throws there, so monthId never becomes null through this setter.
         */
        public final void setMonthId(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            SportStepsDetailActivity.monthId = value;
        }
    }
}
