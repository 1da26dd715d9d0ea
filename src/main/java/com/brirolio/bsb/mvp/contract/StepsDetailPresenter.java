package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

/**
 * Each call depends on the last one, since a load moves to the next page.
 */
public interface StepsDetailPresenter extends BasePresenter<StepsDetailView> {
    /** Loads the next page of the user's step changes, or the first again when refresh. */
    void loadStepsDetail(String globalUserId, boolean refresh);
}
