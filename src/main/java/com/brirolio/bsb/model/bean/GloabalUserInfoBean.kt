/*
 * Wraps a user profile Result with head image, nickname and union id.
 */
package com.brirolio.bsb.model.bean

data class GloabalUserInfoBean(
        var result: Result
) {
    data class Result(
            var headImage: String,
            var nickname: String,
            var unionId: String
    )
}
