/*
 * Immutable nested value types: a HomeBean wraps one Result, which holds a list of AfficheResp
 * entries, a list of strings and an Index that in turn carries a list of Bubble entries.
 */
package com.brirolio.bsb.model.bean

/**
 * As data classes, each type derives equals, hashCode, toString and copy from its constructor
 * properties, and no property is nullable.
 */
data class HomeBean(
    val result: Result
) {
    data class Result(
        val afficheResps: List<AfficheResp>,
        val backStep: Int,
        val friendList: List<String>,
        val index: Index,
        val isBackStep: Boolean,
        val isNew: Int,
        val userLevel: Int,
        val userLevelType: Double
    ) {
        data class AfficheResp(
            val afficheId: Int,
            val afficheImage: String,
            val afficheLink: String,
            val afficheTitle: String,
            val afficheType: Int
        )

        /**
         * balance, currentRate and exchangeRate are Strings while maxRate and targetPercent are
         * Ints, so arithmetic on the string fields needs parsing first.
         */
        data class Index(
            val additionType: Int,
            val balance: String,
            val bubbleList: List<Bubble>,
            val currentRate: String,
            val exchangeRate: String,
            val friendLimit: Int,
            val hasRemind: Boolean,
            val inviteDesc: String,
            val maxRate: Int,
            val myRemind: Boolean,
            val remainInviters: Int,
            val runNum: Int,
            val stepNum: Int,
            val targetPercent: Int,
            val todayStepNum: Int
        ) {
            /**
             * stepNum is the only property in these classes with a default, so a Bubble built
             * without it gets 0; every other argument must be passed.
             */
            data class Bubble(
                val bubbleSource: String,
                val bubbleSourceType: String,
                val bubbleType: Int,
                val colour: String,
                val explain: String,
                val id: Int,
                val linkTitle: String,
                val linkURL: String,
                val luckyBubbleId: Int,
                val needMachineInfo: Int,
                val refId: Int,
                val stepNum: Int=0
            )
        }
    }
}
