/*
 * Receives the SportDetailBean that the selectMyBMIDayMonthList endpoint returns.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.SportDetailBean;

public interface SportStepsDetailView extends BaseView {
    void showSelectMyBMIDayMonthList(SportDetailBean data);
}
