/*
 * Mutable nested data classes for a paged step-exchange list: a Result carries area entries and a
 * Page, and each Page holds its count, page number and mutable list of goods Data.
 */
package com.brirolio.bsb.model.bean

data class StepExchangeListBean(
    var result: Result
){
    /**
     * Its field named result holds a Page, so the page is reached as outer result.result.
     */
    data class Result(
        var areaResps:MutableList<AreaResp>,
        var result:Page
    ){
        data class AreaResp(
            var areaName:String,
            var areaType:String
        )
        data class Page(
            var count:Int,
            var data:MutableList<Data>,
            var page:Int
        ){
            // Printed under the name "Result"
            override fun toString(): String =
                "Result(count=$count, data=$data, page=$page)"

            data class Data(
                var exchangeNum:Int,
                var goodsCash:String,
                var goodsImg:String,
                var goodsName:String,
                var goodsNum:Int,
                var goodsPrice:String,
                var goodsStatus:Int,
                var goodsType:String,
                var id:Int,
                var signDesc:String
            )
        }
    }
}
