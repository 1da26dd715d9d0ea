/*
 * A screen listing two kinds of detail records, burning force and huoli, one page at a time.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.BurningForceDetailBean;
import com.brirolio.bsb.model.bean.HuoliDetailBean;

public interface BurningForceView extends BaseView {
    void showBurningForceDetailList(BurningForceDetailBean data);

    void showHuoliDetailList(HuoliDetailBean data);

    /**
     * Called when a load ends; canLoadMore tells whether another page can follow.
     */
    void refreshComplete(boolean canLoadMore);
}
