/*
 * Each check passes only for exactly 11 characters whose first three are in that carrier's fixed
 * prefix set; "18912345678" gives "189", found only in telecom, as no prefix is in two sets.
 */
package com.brirolio.bsb.util

/** The carrier of a mainland mobile number, by its first three digits. */
object PhoneCheckUtil {
    private val telecom = setOf("133", "149", "153", "173", "177", "180", "181", "189", "190", "191", "193", "199")
    private val unicom = setOf("130", "131", "132", "145", "155", "156", "166", "171", "175", "176", "185", "186", "196")
    private val mobile = setOf("134", "135", "136", "137", "138", "139", "147", "148", "150", "151", "152", "157",
        "158", "159", "172", "178", "182", "183", "184", "187", "188", "195", "197", "198")

    fun isTelecom(phone: String) = phone.length == 11 && phone.take(3) in telecom

    fun isUnicom(phone: String) = phone.length == 11 && phone.take(3) in unicom

    fun isMobile(phone: String) = phone.length == 11 && phone.take(3) in mobile
}
