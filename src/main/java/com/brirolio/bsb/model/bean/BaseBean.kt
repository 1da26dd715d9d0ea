package com.brirolio.bsb.model.bean

import java.io.Serializable

/**
 * Values one screen hands the next under the "mBaseBean" extra.
 */
data class BaseBean(
    var currentStep: String? = null,
    /** A month of the exercise data, as "yyyy-MM". */
    var monthId: String? = null,
    /** Which tab of the exercise data host opens: "0" steps, "1" BMI. */
    @get:JvmName("getIsHealth")
    var isHealth: String? = null,
    /** The orders tab to open, as the order status index, e.g. "2". */
    var orderStatusIndex: String? = null,
    /** The order to show. */
    var orderId: String? = null,
    /** Whether a picked address goes back to the screen that opened the address list. */
    var isCanClick: Boolean = false,
    /** The goods to order. */
    var goodsId: String = "",
    /** The page a push message's link opens once the user is signed in. */
    var loginLink: String? = null
) : Serializable
