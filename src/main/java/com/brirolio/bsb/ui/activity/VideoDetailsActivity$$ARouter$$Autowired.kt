/*
 * Copies the launching intent's "id" int extra into a VideoDetailsActivity's id field, after
 * fetching the router's serialization service.
 */
package com.brirolio.bsb.ui.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoDetailsActivity$$ARouter$$Autowired` :ISyringe{
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as VideoDetailsActivity
        // When the intent has no "id" extra, the field keeps its current value, which is 0 unless
        // something set it earlier.
        substitute.id = substitute.intent.getIntExtra("id",substitute.id!!)
    }
}
