/*
 * Requests of the address edit screen: load one address to edit, save changes to it, or add a new
 * one for a user.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BasePresenter;

import org.json.JSONException;

public interface AddressEditContract extends BasePresenter<AddressEditView> {
    /**
     * Declares JSONException, so callers must handle a failure while the JSON is built.
     */
    void updateAddress(String addressId, String contactUser, String contactPhone, String province, String city, String area, String address) throws JSONException;

    void loadAddressDetail(String addressId);

    void addAddress(String globalUserId, String contactUser, String contactPhone, String province, String city, String area, String address) throws JSONException;
}
