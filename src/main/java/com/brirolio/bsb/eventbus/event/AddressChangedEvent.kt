package com.brirolio.bsb.eventbus.event

import com.brirolio.bsb.model.bean.AddressListBean

/** The user's addresses changed; [addresInfo] is the address just added, when there is one. */
class AddressChangedEvent(val addresInfo: AddressListBean.Addres? = null)
