package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.MyOrderPresenter;
import com.brirolio.bsb.mvp.contract.MyOrderView;

/**
 * The orders page's own presenter; each tab's fragment loads its orders through OrderPresenterImpl.
 */
public final class MyOrderPresenterImpl extends RxPresenter<MyOrderView> implements MyOrderPresenter {
}
