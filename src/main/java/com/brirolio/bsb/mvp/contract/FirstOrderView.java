/*
 * A screen shown the first-order info its presenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.FirstOrderBean;

public interface FirstOrderView extends BaseView {
    void showOrderInfo(FirstOrderBean orderInfo);
}
