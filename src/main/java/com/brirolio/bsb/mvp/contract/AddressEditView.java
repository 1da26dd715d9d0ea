/*
 * The edit screen: shown one loaded address, and told once an address is saved.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.GetAddressBean;

public interface AddressEditView extends BaseView {
    void showAddressDetail(GetAddressBean.Address address);

    void addressSaved();
}
