package com.brirolio.bsb.model.bean

/** A page of the goods that can be the user's target, and which one is the target now. */
data class TargetGoodsListBean(
    val result: Result
) {
    /**
     * goodsTargetInfoResp may be null; goodsRespList may not.
     */
    data class Result(
        val goodsRespList: List<GoodsResp>,
        val goodsTargetInfoResp: GoodsTargetInfoResp?
    ) {
        data class GoodsResp(
            val goodsId: Int?,
            /** 1 for the target goods. */
            val targetGoods: Int,
            val goodsImg: String,
            val goodsName: String,
            val goodsPrice: String,
            val diamondPrice: String
        )

        /**
         * Its goodsId names the target among the goods in goodsRespList.
         */
        data class GoodsTargetInfoResp(
            val goodsId: Int
        )
    }
}
