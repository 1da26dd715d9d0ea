/*
 * On a successful address update, broadcasts an AddressChangedEvent on the default EventBus and
 * then tells the edit view that the address was saved. The view is read from the presenter when
 * the answer arrives.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.eventbus.event.AddressChangedEvent;
import com.brirolio.bsb.mvp.contract.AddressEditView;
import com.brirolio.bsb.network.request.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * After an address is changed, the screens that show addresses load them again.
 */
public final class UpdateAddressObserver extends BaseObserver<Object> {
    final AddressEditPresenterImpl presenter;

    UpdateAddressObserver(AddressEditPresenterImpl addressEditPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = addressEditPresenterImpl;
    }

    @Override
    public void onNext(Object data) {
        // The event is posted before the view is checked, so other screens reload their addresses
        // even if the edit screen has already closed.
        EventBus.getDefault().post(new AddressChangedEvent(null));
        AddressEditView view = this.presenter.getMView();
        if (view != null) {
            view.addressSaved();
        }
    }
}
