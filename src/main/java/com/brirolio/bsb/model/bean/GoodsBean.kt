/*
 * Describes one goods item with its stock, price and type fields, and derives a display cash price
 * by scaling goodsCash down by 100.
 */
package com.brirolio.bsb.model.bean

import com.brirolio.bsb.ViewUtils

data class GoodsBean(
        val exchangeNum: Int,//已售数量
        val goodsImg: String,
        val goodsName: String,
        val goodsNum: Int,
        val goodsPrice: String,
        val goodsStatus: Int,
        val goodsType: String,
        val id: Int,
        val signDesc: String, //商品标题
        val category: String,
        val trade_type: String,
        val exchange_type: String,
        val diamondPrice: String,
        val segment: String,   //商品等级
        val goodsCash: String   //现金价格
) {

         //现金价格除以100，为空时返回"0"
         val formatGoodsCash:String
         get() {
             val goodsCash = goodsCash ?: return "0"
                 // The parsed value is divided by 100.0 and turned into text with Double.toString,
                 // so a parsed 1250 becomes "12.5".
                 return (ViewUtils.parseDouble(goodsCash) / 100.0).toString()
         }

        companion object {
                const val GOODSCATEGORYNEW_BYZX = -1120471352
        }

}
