/*
 * Pairs a user id and name with a Result carrying one configuration string.
 */
package com.brirolio.bsb.model.bean

data class ConfigBean(

    var result: Result,
    var userId: Long,
    var userName: String
) {
    data class Result(

        var REDEMPTION_FUEL_SHARING: String
    ){

    }

}
