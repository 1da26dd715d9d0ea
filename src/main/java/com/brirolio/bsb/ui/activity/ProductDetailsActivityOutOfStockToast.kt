/*
 * An RxJava consumer that shows a short out-of-stock toast whatever value it receives.
 */
package com.brirolio.bsb.ui.activity

import com.blankj.utilcode.util.ToastUtils

import io.reactivex.functions.Consumer

object ProductDetailsActivityOutOfStockToast : Consumer<Any> {
    override fun accept(it: Any) {
        ToastUtils.showShort("库存不足")
    }
}
