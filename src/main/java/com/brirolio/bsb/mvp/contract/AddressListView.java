/*
 * The address list screen, given the whole list its presenter loads.
 */
package com.brirolio.bsb.mvp.contract;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.model.bean.AddressListBean;

public interface AddressListView extends BaseView {
    void showAddressList(AddressListBean data);
}
