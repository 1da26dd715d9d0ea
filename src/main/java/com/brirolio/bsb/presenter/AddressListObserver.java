/*
 * Delivers a successful address-list response to the view of the owning AddressListPresenterImpl.
 * The same class serves the first load and the reloads that follow a delete or a set-default.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.AddressListBean;
import com.brirolio.bsb.mvp.contract.AddressListView;
import com.brirolio.bsb.network.request.BaseObserver;

import kotlin.jvm.internal.Intrinsics;

public final class AddressListObserver extends BaseObserver<AddressListBean> {
    final AddressListPresenterImpl presenter;

    AddressListObserver(AddressListPresenterImpl addressListPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = addressListPresenterImpl;
    }

    @Override
    public void onNext(AddressListBean data) {
        // The view is looked up at delivery time, and the list is dropped if none is attached.
        // With a view attached, a null payload throws a NullPointerException instead of reaching
        // showAddressList.
        AddressListView addressListView = this.presenter.getMView();
        if (addressListView != null) {
            if (data == null) {
                Intrinsics.throwNpe();
            }
            addressListView.showAddressList(data);
        }
    }
}
