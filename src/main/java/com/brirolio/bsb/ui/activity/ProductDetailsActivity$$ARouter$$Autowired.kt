/*
 * Copies the extras "mBaseBean", "goodshurdle", "bundle" and "isNew" from the intent into
 * ProductDetailsActivity's fields, casting each to its field type.
 */
package com.brirolio.bsb.ui.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.model.bean.BaseBean

/**
 * Fills the @Autowired fields of [ProductDetailsActivity] from its intent extras. */
class `ProductDetailsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as ProductDetailsActivity
    // The cast to a nullable type means a missing extra yields null instead of throwing.
    substitute.mBaseBean = substitute.intent.getSerializableExtra("mBaseBean") as BaseBean?
    substitute.goodshurdle = substitute.intent.getStringExtra("goodshurdle")
    substitute.bundle = substitute.intent.getParcelableExtra<Bundle>("bundle")
    // Falls back to the field's current value, or to 0 when that value is null, if the "isNew"
    // extra is missing.
    substitute.isNew = substitute.intent.getIntExtra("isNew", substitute.isNew ?: 0)
  }
}
