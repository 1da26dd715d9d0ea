/*
 * Holds WeChat Pay parameters, nested in one result object.
 */
package com.brirolio.bsb.model.bean

/**
 * 微信支付参数
 * @property result Result
 */
data class WXPayBean(
	val result: Result
) {


	/**
	 * Every field, the timestamp included, is a non-null string.
	 */
	data class Result(
		val appId: String,
		val mchId: String,
		val nonceStr: String,
		val orderId: String,
		val packages: String,
		val paySign: String,
		val signType: String,
		val timeStamp: String
	)
}
