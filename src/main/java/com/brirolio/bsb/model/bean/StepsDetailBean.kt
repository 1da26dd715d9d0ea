package com.brirolio.bsb.model.bean

/** One page of the user's step changes and how many there are in all. */
data class StepsDetailBean(
    val result: ResultBean?
) {
    /**
     * count is the total across all pages and may be null; data holds only this page.
     */
    data class ResultBean(
        val count: Int?,
        val data: List<DataBean>
    ) {
        /** A change: what it was, when, whether steps came in (isSymbol) or went out, and how many. */
        data class DataBean(
            val stepDesc: String,
            val increaseTime: String,
            val isSymbol: Boolean,
            val increaseStepNum: Int
        )
    }
}
