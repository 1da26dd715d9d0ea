package com.brirolio.bsb.ui.adapter;

import android.content.Context;

import com.brirolio.bsb.R;
import com.brirolio.bsb.model.bean.AddressListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The user's addresses: receiver, phone and address, and the buttons to edit, delete and make an
 * address the default. Taps go to the adapter's item-child listener.
 */
public final class AddressListAdapter extends BaseQuickAdapter<AddressListBean.Addres, BaseViewHolder> {
    public AddressListAdapter(Context context, List<AddressListBean.Addres> data) {
        super(R.layout.item_address_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean.Addres item) {
        helper.setText(R.id.tv_receiver, item.getContactUser())
                .setText(R.id.tv_receiver_tel_num, item.getContactPhone())
                .setText(R.id.tvReceiverAdderss, item.getProvince() + item.getCity() + item.getArea() + item.getAddress())
                .setText(R.id.ivSetDefault, "1".equals(item.isDefault()) ? "默认地址" : "设为默认")
                .addOnClickListener(R.id.llMain, R.id.tvUpdateAddr, R.id.tvDeleteAddr, R.id.ivSetDefault);
    }
}
