/*
 * Immutable nested data classes holding a step-exchange result with its list of level entries.
 */
package com.brirolio.bsb.model.bean

data class StepExchangeBean(
    val result: Result
) {
    data class Result(
        val balance: String,
        val stepNum: Int,
        val exchangeId:Int,
        val levelResps: List<LevelResps>,
        val redemption: String
    ) {

        data class LevelResps(
            val desc: String,
            val level: String,
            val name: String,
            val path: String,
            val tip: String
        ) {
            /**
             * False for an empty path, true otherwise.
             */
            val isNeedShowAction: Boolean
                get() = path.isNotEmpty()
        }
    }
}
