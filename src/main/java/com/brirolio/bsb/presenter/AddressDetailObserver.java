/*
 * Receives the response holding one address and passes only its inner address object to the
 * presenter's current edit view. Loading and errors go through BaseObserver.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.GetAddressBean;
import com.brirolio.bsb.mvp.contract.AddressEditView;
import com.brirolio.bsb.network.request.BaseObserver;

/**
 * Shows the address being edited.
 */
public final class AddressDetailObserver extends BaseObserver<GetAddressBean> {
    final AddressEditPresenterImpl presenter;

    AddressDetailObserver(AddressEditPresenterImpl addressEditPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = addressEditPresenterImpl;
    }

    @Override
    public void onNext(GetAddressBean data) {
        // If this is null, the address is discarded.
        AddressEditView view = this.presenter.getMView();
        if (view != null) {
            view.showAddressDetail(data.getAddress());
        }
    }
}
