package com.brirolio.bsb.ui.activity

import com.blankj.utilcode.util.s

import io.reactivex.functions.Consumer

/**
 * Stateless consumer ignoring its value; it always reports insufficient stock.
 */
object ProductDetailsActivityProductDetailFireGoods3 : Consumer<Any> {
    override fun accept(it: Any) {
        s.a("库存不足")
    }
}
