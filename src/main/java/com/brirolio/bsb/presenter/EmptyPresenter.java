/*
 * Presenter for EmptyView that adds no members beyond RxPresenter and EmptyContract.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.RxPresenter;
import com.brirolio.bsb.mvp.contract.EmptyContract;
import com.brirolio.bsb.mvp.contract.EmptyView;

public final class EmptyPresenter extends RxPresenter<EmptyView> implements EmptyContract {
}
