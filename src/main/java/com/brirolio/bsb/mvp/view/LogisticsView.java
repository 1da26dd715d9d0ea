/*
 * A view contract that receives the LogistcsBean of an order logistics query.
 */
package com.brirolio.bsb.mvp.view;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.LogistcsBean;

public interface LogisticsView extends BaseView {
    void showLogistcs(LogistcsBean data);
}
