/*
 * A presenter contract bound to MyOrderView that adds no calls of its own.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

public interface MyOrderPresenter extends BasePresenter<MyOrderView> {
}
