/*
 * Shows the user's sport data: a list of monthly BMI entries under a header with step totals.
 * initView attaches the adapter to the recycler view and asks the presenter to load. The presenter
 * then calls showSportData, which refills the shared list and fills the header on first use. A
 * step-number event later updates the target label and the stored target. Static accessors let
 * helper listeners reach the fragment's private data, navigation and activity.
 */
package com.brirolio.bsb.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brirolio.bsb.R;
import com.brirolio.bsb.base.BaseFragment;
import com.brirolio.bsb.eventbus.event.StepNumEvent;
import com.brirolio.bsb.model.bean.SportDataBean;
import com.brirolio.bsb.mvp.contract.SportDataView;
import com.brirolio.bsb.presenter.SportDataPresenter;
import com.brirolio.bsb.ui.adapter.SportDataMonthAdapter;
import com.brirolio.bsb.ui.view.GradientColorTextView;
import com.brirolio.bsb.util.AnalyticsUtil;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Sport data fragment.
 */
public final class SportDataFragment extends BaseFragment<SportDataView,SportDataPresenter> implements SportDataView{
    /**
     * Static holder whose only job is newInstance.
     */
    public static final Companion Companion = new Companion();
    private SportDataMonthAdapter adapter;
   private View headerView;
   private SportDataBean sportData;
   /**
    * The adapter is built on this same list instance, so it must be cleared and refilled, never
    * reassigned.
    */
   private List<SportDataBean.Result.MyBMIMonth> bmiMonthList = new ArrayList<>();
   /**
    * Created with the field, so getMPresenter returns a presenter even if setMPresenter is never
    * called.
    */
   private SportDataPresenter presenter = new SportDataPresenter();

    // Static accessors to private state
    public static final SportDataBean getSportData(SportDataFragment fragment) {
        return fragment.sportData;
    }

    /**
     * Lets TargetStepClickListener open a page through the fragment's own gotoActivity.
     */
    public static final void jumpToActivity(SportDataFragment fragment, String jumpPage, String key, String value) {
        fragment.gotoActivity(jumpPage, key, value);
    }

    public static final FragmentActivity getHostActivity(SportDataFragment fragment) {
        return fragment._mActivity;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_sport_data;
    }

    @Override
    protected void initView() {
        // The adapter is attached before loading starts, so the result can be shown as soon as it
        // arrives.
        initRecyclerView();
        getMPresenter().loadSportData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setMPresenter(SportDataPresenter sportDataPresenter) {
        this.presenter = sportDataPresenter;
    }

    @Override
    protected SportDataPresenter getMPresenter() {
        return this.presenter;
    }

    @Override
    protected void loadData() {

    }

    /**
     * 显示用户的运动数据
     */
    @Override
    public void showSportData(SportDataBean data) {

        // Clearing first means a repeated load replaces the months instead of appending to them.
        bmiMonthList.clear();
        this.sportData = data;
        bmiMonthList.addAll(data.getResult().getMyBMIMonthList());

        // Normally already built by initRecyclerView; this only covers a call that arrives before
        // it.
        if (adapter == null) {
            adapter = new SportDataMonthAdapter(bmiMonthList);
        }

        // The header is inflated, added and filled only on the first load, so later loads leave
        // its totals as they were first set.
        if (headerView == null) {
            // Inflated with no parent; the adapter places it when it is added as a header.
            headerView = LayoutInflater.from(getMContext()).inflate(R.layout.header_sport_data, null);
            adapter.addHeaderView(headerView);

            //设置header数据
            SportDataBean.Result result = data.getResult();
            ((GradientColorTextView) headerView.findViewById(R.id.tv_total_steps)).setText(result.getTotalStepNum() + "  ");
            ((TextView) headerView.findViewById(R.id.tv_sport_target_steps)).setText("我的目标" + result.getTargetStep() + "  ");
            ((TextView) headerView.findViewById(R.id.tv_sport_total_times)).setText(String.valueOf(result.getTotalDays()));
            ((TextView) headerView.findViewById(R.id.tv_sport_max_steps)).setText(String.valueOf(result.getMaxStepNum()));
            ((TextView) headerView.findViewById(R.id.tv_sport_average_steps)).setText(String.valueOf(result.getAvgStepNum()));


        }

        // Redraws rows from the refilled list; the header fields were set directly above.
        adapter.notifyDataSetChanged();

        // Runs on every load, so the target label gets a fresh listener each time the data is
        // shown.
        if (headerView != null) {
            TextView targetSteps = headerView.findViewById(R.id.tv_sport_target_steps);
            if (targetSteps != null) {
                targetSteps.setOnClickListener(new TargetStepClickListener(this));
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final SportDataFragment newInstance() {
            return new SportDataFragment();
        }
    }

    /**
     * Must run after the view exists, since both lookups go through getView().
     */
    private void initRecyclerView() {
        adapter = new SportDataMonthAdapter(bmiMonthList);

        // One span in a vertical grid gives a single-column list.
        GridLayoutManager sportDataGridLayoutManager = new GridLayoutManager(_mActivity, 1, GridLayoutManager.VERTICAL, false);
        ((RecyclerView) getView().findViewById(R.id.rv_sport_fragment)).setLayoutManager(sportDataGridLayoutManager);
        ((RecyclerView) getView().findViewById(R.id.rv_sport_fragment)).setAdapter(adapter);
    }


    /**
     * EventBus subscriber. The new target is parsed as an int, so a non-numeric step string throws
     * NumberFormatException. sportData must already be loaded, or the save line fails.
     */
    @Subscribe
    public final void stepNum(StepNumEvent event){

        //更新目标运动步数
        ((TextView) getView().findViewById(R.id.tv_sport_target_steps)).setText("我的目标"+event.getStepNum()+"  ");
        //保存新的目标步数
        sportData.getResult().setTargetStep(Integer.parseInt(event.getStepNum()));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only when the fragment is first created.
        AnalyticsUtil.INSTANCE.trackPageView(getMActivity(),"我的","运动数据");
    }
}
