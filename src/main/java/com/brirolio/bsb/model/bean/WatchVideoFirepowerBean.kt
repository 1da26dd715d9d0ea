package com.brirolio.bsb.model.bean

/**
 * 观看视频增加火力值
 * @property result Result
 */
data class WatchVideoFirepowerBean(
	val result: Result
) {
	/**
	 * Both counts arrive as strings, not numbers.
	 */
	data class Result(
		val currentDiamond: String,// 当前钻石数量
		val addNum: String// 增加了多少钻石
	)
}
