/*
 * Binds one row per month of exercise data: the month, the number of walks and the total steps,
 * plus a nested single-column list of that month's days. When the month is flagged to show more, a
 * footer is added to the day list whose taps go to SportDataMoreClickListener. Tapping the row
 * header goes through SportDataMonthClickListener, which calls navigateTo with the month.
 */
package com.brirolio.bsb.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.SportDataBean;

import java.util.List;

public final class SportDataMonthAdapter extends BaseQuickAdapter<SportDataBean.Result.MyBMIMonth, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, SportDataBean.Result.MyBMIMonth item) {
        if(item != null) {
            if(helper != null) {
                helper.setText(R.id.tv_sport_month, item.getMonth());
            }

            if(helper != null) {
                helper.setText(R.id.tv_walk_times, item.getMonthStepNums()+ " 次健走");
            }

            if(helper != null) {
                helper.setText(R.id.tv_sport_steps, item.getMonthTotalStepNums()+ " 步");
            }
        }

        RecyclerView recyclerView;
        if(helper != null) {
            recyclerView = helper.getView(R.id.rv_sport_data);
        } else {
            recyclerView = null;
        }

        // A month without a day list stops the bind with a NullPointerException instead of showing
        // an empty nested list.
        List<SportDataBean.Result.MyBMIMonth.MyBMIDay> dayList = item != null?item.getMyBMIDayList():null;
        if(dayList == null) {
            throw new NullPointerException();
        }

        // A new day adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous month's days.
        SportDataDayAdapter dayAdapter = new SportDataDayAdapter(dayList);
        // A GridLayoutManager with span count 1 and vertical orientation lays the days out as a
        // single column.
        GridLayoutManager dayLayoutManager = new GridLayoutManager(this.mContext, 1, GridLayoutManager.VERTICAL, false);
        if(recyclerView != null) {
            recyclerView.setLayoutManager(dayLayoutManager);
        }

        if(recyclerView != null) {
            recyclerView.setAdapter(dayAdapter);
        }

        if(item.isShowMore()) {
            // Inflated without a parent, so the layout's root layout parameters are not applied;
            // the footer belongs to the fresh day adapter and is rebuilt on each bind.
            View footerView = LayoutInflater.from(this.mContext).inflate(R.layout.footer_sport_data_more, null);
            dayAdapter.addFooterView(footerView);
            footerView.findViewById(R.id.rl_sport_data).setOnClickListener(new SportDataMoreClickListener(this, item));
        }

        if(helper != null) {
            RelativeLayout itemLayout = helper.getView(R.id.rl_jump_month_data);
            if(itemLayout != null) {
                itemLayout.setOnClickListener(new SportDataMonthClickListener(this, item));
            }
        }

    }

    /**
     * Opens the route with one string extra, e.g. the exercise data page with the month id key and
     * the month value.
     */
    protected final void navigateTo(String jumpPage, String key, String value) {
        ARouter.getInstance().build(jumpPage).withString(key, value).navigation();
    }


    public SportDataMonthAdapter(List<SportDataBean.Result.MyBMIMonth> list) {
        super(R.layout.layout_steps_month_item, list);
    }
}
