/*
 * Models exchange records: a Result holds the exchange list plus a total count, and each Exchange
 * gives an amount, time, avatar and nickname.
 */
package com.brirolio.bsb.model.bean

/**
 * 兑换记录实体类
 */
data class ExchangeRecordBean(

    var result: Result

) {
    data class Result(

        var exchangeList: List<Exchange>,
        //兑换总次数
        var exchangeTotal: Int
    ){
        data class Exchange(

            //兑换详情数量
            var exchangeNum: Int,
            //兑换时间
            var exchangeTime: String,
            //兑换用户头像
            var headImage: String,
            //用户名称
            var nickname: String
        )
    }
}
