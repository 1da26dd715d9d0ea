/*
 * Models a list of notice entries, each able to map its own afficheType to a display label.
 */
package com.brirolio.bsb.model.bean

data class NoticeBean(
    var result: List<Result>
) {
    data class Result(
        var afficheId: Int,
        var afficheImage: String,
        var afficheLink: String,
        var afficheSort: Int,
        var afficheTitle: String,
        var afficheType: Int
    ){
        /**
         * Maps afficheType values 1 to 4 to fixed labels; any other value, such as 0 or 5, falls
         * through to the else label.
         */
        fun getNoticeName():String{
            when(afficheType){
                1 -> {
                    return "H5"
                }
                2 -> {
                    return "站内跳转"
                }
                3 -> {
                    return "积分墙"
                }
                4 -> {
                    return "游戏盒子"
                }
                else -> {
                    return "不跳转"
                }
            }
        }
    }
}
