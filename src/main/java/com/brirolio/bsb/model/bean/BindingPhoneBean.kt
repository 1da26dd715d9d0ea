/*
 * Data holder pairing a phone number string with an integer response code.
 */
package com.brirolio.bsb.model.bean

data class BindingPhoneBean(
    val phone: String,
    val respCode: Int
)
