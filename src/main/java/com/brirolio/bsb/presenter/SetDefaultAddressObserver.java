/*
 * After the default address is changed, reloads the address list through the owning presenter.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.network.request.BaseObserver;

public final class SetDefaultAddressObserver extends BaseObserver<Object> {
    final AddressListPresenterImpl presenter;

    SetDefaultAddressObserver(AddressListPresenterImpl addressListPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = addressListPresenterImpl;
    }

    @Override
    public void onNext(Object data) {
        // The payload is not read. The reload reads the user id through getMAct, so it throws if
        // the presenter has no activity by then.
        this.presenter.loadAddressList();
    }
}
