/*
 * Requests of the address list screen: load the list, delete an address, or make one the default.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

import org.json.JSONException;

public interface AddressListContract extends BasePresenter<AddressListView> {
    void deleteAddress(String addressId) throws JSONException;

    void setDefaultAddress(String addressId);

    void loadAddressList();
}
