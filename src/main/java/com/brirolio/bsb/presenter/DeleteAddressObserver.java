/*
 * After a successful delete, reloads the address list through the same presenter, so the view
 * shows the server's current list.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.network.request.BaseObserver;

public final class DeleteAddressObserver extends BaseObserver<Object> {
    final AddressListPresenterImpl presenter;

    DeleteAddressObserver(AddressListPresenterImpl addressListPresenterImpl, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = addressListPresenterImpl;
    }

    @Override
    public void onNext(Object data) {
        // The response payload is never read; success alone triggers the reload, which needs the
        // presenter's activity.
        this.presenter.loadAddressList();
    }
}
