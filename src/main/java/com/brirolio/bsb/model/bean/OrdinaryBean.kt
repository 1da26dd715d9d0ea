/*
 * Nested data classes model a paged result: a list of goods entries alongside count and page
 * values.
 */
package com.brirolio.bsb.model.bean

import com.google.gson.annotations.SerializedName

data class OrdinaryBean(var result:Result){
    data class Result(var data:List<Data>, var count:Int, var page:Int){
        data class Data(var category:String, var diamondPrice:String, var exchangeNum:Int,
                        @SerializedName("exchange_type") var exchangeType:String,  var goodsCash:String,
                        var goodsId:Int, var goodsImg:String, var goodsName:String, var goodsNum:Int, var goodsPrice:String, var signDesc:String,
                        @SerializedName("trade_type") var tradeType:String, var segment:String)
    }
}
