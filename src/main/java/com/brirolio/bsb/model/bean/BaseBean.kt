package com.brirolio.bsb.model.bean

import java.io.Serializable

/**
 * Values one screen hands the next under the "mBaseBean" extra.
 */
data class BaseBean(
    var currentStep: String? = null
) : Serializable
