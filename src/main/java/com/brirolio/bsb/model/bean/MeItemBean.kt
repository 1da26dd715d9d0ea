/*
 * Holds an item's Int icon, title, badge text and red-point flag; only badgeNum has a default.
 */
package com.brirolio.bsb.model.bean

data class MeItemBean(
    var icon: Int,
    var title: String,
    var badgeNum: String = "",
    var redPoint: Boolean,
)
