/*
 * Holds an order record whose amounts arrive as strings and derives display values from them: a
 * completion flag, a 0–100 progress percentage and a price label. Progress checks the completion
 * flag first, so a complete status yields 100 whatever the amounts are.
 */
package com.brirolio.bsb.model.bean

import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.parseInt
import java.math.BigDecimal

data class FirstOrderBean(
    val myDiamond: String,
    val neededDiamond: String,
    val goodsTargetStatus: String,
    val address: AddressListBean.Addres,
    val goodsId: String,
    val goodsImg: String,
    val goodsName: String,
    val goodsPrice: String,
    val goodsDiamondPriceValue: String,
    val money: String,
    val exchangeNum: Int,
    val postage: String,
    val orderOutid: String,
    val exchangeTime: String,
    val goodsCash : String,
    val goodsTargetDesc: String,
    val orderId: String,
    val showButtonType: String,
    val storeDesc: String,
    val storeId: String,
    val storeLogo: String,
    val storeName: String,
) {
    val isGoodsComplete: Boolean
        get() = goodsTargetStatus != null && goodsTargetStatus.parseInt() == 1

    val fireProgress: Int
        get() {
            if (isGoodsComplete) return 100
            if (myDiamond == null || neededDiamond == null || goodsDiamondPriceValue == null) return 0
            val target = ViewUtils.parseDouble(goodsDiamondPriceValue)
            // A zero or negative target returns 100, which also keeps the divide below from
            // dividing by zero.
            if (target <= 0) return 100
            // Example: myDiamond "30", target "120" gives 0.25 at two decimals, times 100 is 25.
            val oneHundred = BigDecimal.valueOf(100)

            // Percentage of the target already collected, capped at 100
            return BigDecimal.valueOf(ViewUtils.parseDouble(myDiamond))
                .divide(BigDecimal.valueOf(target), 2, BigDecimal.ROUND_HALF_UP)
                .multiply(oneHundred)
                .min(oneHundred)
                .toInt()
        }

    val allGoodsPriceText: String
        get() {
            val sb = StringBuilder()
            sb.append(goodsPrice)
            // The diamond part is added only when nonempty, so price "9.9" with value "50" gives
            // "9.9+50火力值".
            if (!goodsDiamondPriceValue.isNullOrEmpty()) {
                sb.append("+")
                sb.append(goodsDiamondPriceValue)
                sb.append("火力值")
            }
            return sb.toString()
        }
}
