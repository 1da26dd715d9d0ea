/*
 * Wraps a list of address entries with mutable fields, so an entry can be edited in place.
 */
package com.brirolio.bsb.model.bean

data class AddressListBean(
    val address: List<Addres>
) {
    data class Addres(
        var address: String,
        var area: String,
        var city: String,
        var contactPhone: String,
        var contactUser: String,
        var id: Int,
        var isDefault: String,
        var province: String,
        var addressId: Int
    )
}
