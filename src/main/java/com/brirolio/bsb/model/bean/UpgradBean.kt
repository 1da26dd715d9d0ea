/*
 * Wraps upgrade details in a nested Result object whose fields are all mutable and non-null.
 */
package com.brirolio.bsb.model.bean

/*升级信息*/
data class UpgradBean(
    var result: Result)
{

    data class Result(
        var code: String,
        var message: String, //版本说明
        var url: String, //下载链接
        var isExamine: Int,//审核
        var version: String //版本号
    )
}
