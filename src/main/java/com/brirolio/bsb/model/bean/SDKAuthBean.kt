/*
 * Wraps a single non-null result string, which alone decides data-class equality.
 */
package com.brirolio.bsb.model.bean

data class SDKAuthBean(
        var result: String
)
