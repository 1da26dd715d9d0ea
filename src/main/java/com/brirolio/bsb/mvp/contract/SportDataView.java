/*
 * A view contract that receives one SportDataBean to display.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.SportDataBean;

public interface SportDataView extends BaseView {
    void showSportData(SportDataBean data);
}
