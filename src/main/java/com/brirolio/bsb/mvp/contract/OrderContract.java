/*
 * Loads the target order for one goods id and reports it to a FirstOrderView.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface OrderContract extends BasePresenter<FirstOrderView> {
    void loadTargetOrder(String goodsId);
}
