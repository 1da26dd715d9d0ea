/*
 * After the server saves a new address, builds an address-list entry from the values entered on
 * the form plus the id and default flag the server returned. It posts that entry on the default
 * EventBus as an AddressChangedEvent, then tells the edit view that the save is done.
 */
package com.brirolio.bsb.presenter;

import com.brirolio.bsb.base.BaseView;
import com.brirolio.bsb.eventbus.event.AddressChangedEvent;
import com.brirolio.bsb.model.bean.AddressListBean;
import com.brirolio.bsb.model.bean.GetAddressBean;
import com.brirolio.bsb.mvp.contract.AddressEditView;
import com.brirolio.bsb.network.request.BaseObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands the new address, as entered and with the id the server gave it, to the screens that show
 * addresses.
 */
public final class AddAddressObserver extends BaseObserver<GetAddressBean> {
    final AddressEditPresenterImpl presenter;
    final String province;
    final String city;
    final String area;
    final String address;
    final String contactPhone;
    final String contactUser;

    /**
     * The form values are captured here because the response supplies only the id and the default
     * flag.
     */
    AddAddressObserver(AddressEditPresenterImpl addressEditPresenterImpl, String province, String city, String area, String address, String contactPhone, String contactUser, BaseView baseView, boolean showLoading) {
        super(baseView, showLoading, null, 4, null);
        this.presenter = addressEditPresenterImpl;
        this.province = province;
        this.city = city;
        this.area = area;
        this.address = address;
        this.contactPhone = contactPhone;
        this.contactUser = contactUser;
    }

    @Override
    public void onNext(GetAddressBean data) {
        GetAddressBean.Address saved = data.getAddress();
        // The server's id is passed as two of the constructor's arguments, and the remaining
        // values come from the captured fields.
        AddressListBean.Addres addres = new AddressListBean.Addres(address, area, city, contactPhone, contactUser,
                saved.getId(), saved.isDefault(), province, saved.getId());
        // Posted before the view check, so listeners get the change even when the edit view is
        // already null.
        EventBus.getDefault().post(new AddressChangedEvent(addres));
        AddressEditView view = this.presenter.getMView();
        if (view != null) {
            view.addressSaved();
        }
    }
}
