/*
 * Holds one address record as a nested Address value, wrapped in an outer object with a single
 * address field.
 */
package com.brirolio.bsb.model.bean

data class GetAddressBean(val address: Address){

    data class Address(
        val address: String,
        val area: String,
        val city: String,
        val contactPhone: String,
        val contactUser: String,
        val id: Int,
        val isDefault: String,
        val province: String
    )


}
