/*
 * Copies the two route extras onto an AddressManageListActivity when inject is called, so they
 * must already be on that activity's intent.
 */
package com.brirolio.bsb.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.model.bean.BaseBean

// Fills the @Autowired fields of AddressManageListActivity from its intent extras
class `AddressManageListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as AddressManageListActivity
        // The field's current value is the fallback when the extra is absent, so canClick must be
        // non-null here or the !! throws.
        substitute.canClick = substitute.intent.getBooleanExtra("canClick", substitute.canClick!!)
        substitute.mBaseBean = substitute.intent.getSerializableExtra("mBaseBean") as BaseBean?
    }
}
