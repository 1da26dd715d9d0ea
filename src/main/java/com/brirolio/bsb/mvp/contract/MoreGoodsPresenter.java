/*
 * Loads the area list of one area type for a global user and reports to an AreaView.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface MoreGoodsPresenter extends BasePresenter<AreaView> {
    void loadAreaList(String areaType, String globalUserId);
}
