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
    var isHealth: String? = null
) : Serializable
