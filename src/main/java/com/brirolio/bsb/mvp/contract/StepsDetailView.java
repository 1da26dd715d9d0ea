package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.StepsDetailBean;

/**
 * The screen that StepsDetailPresenter fills, one page of step changes at a time.
 */
public interface StepsDetailView extends BaseView {
    /** One page of step changes; a refresh replaces the list, any other page is added to it. */
    void getStepsDetailInfo(StepsDetailBean data, boolean isRefresh);

    /** The load finished; more pages can follow when canLoadMore. */
    void refreshComplete(boolean canLoadMore);
}
