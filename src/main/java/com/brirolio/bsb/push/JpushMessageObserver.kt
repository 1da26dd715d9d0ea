package com.brirolio.bsb.push

import android.text.TextUtils
import com.brirolio.bsb.base.BaseView
import com.brirolio.bsb.model.bean.BaseBean
import com.brirolio.bsb.model.bean.MessageInfoBean
import com.brirolio.bsb.network.request.BaseObserver
import com.brirolio.bsb.util.AssetFileUtils

/**
 * 获取推送消息
 * @property receiver JpushReceiver
 * @constructor
 */
class JpushMessageObserver(private val receiver: JpushReceiver, view: BaseView?, flag: Boolean) :
	BaseObserver<MessageInfoBean>(view, flag) {

	override fun onNext(data: MessageInfoBean?) {
		// The type is set before the link checks, so it is updated even when the link is empty.
		JpushReceiver.setMessageType(data!!.result.type)
		if (!TextUtils.isEmpty(data.result.link)) {
			val link = data.result.link
			if (link.contains("?")) {
				//处理链接
				//link		string	查看详情链接
				val detailUrl = link.substring(0, link.indexOf("?"))
				JpushReceiver.setDetailUrl(detailUrl)
				// 最后一个 "=" 之后的值表示是否需要登录
				val isLogin = link.substring(link.lastIndexOf("=") + 1, link.length)
				// Only the exact text "true" after the last "=" requires login; any other value
				// clears it.
				if (isLogin == "true") {
					JpushReceiver.setNeedLogin(true)
				} else {
					JpushReceiver.setNeedLogin(false)
				}
				//params		object	链接需要的参数信息
				if (link.contains("params")) {
					// Params are the text between the first "=" and the first "&" (or the end of the
					// link when no other parameter follows), so they must be the first query value.
					val paramsEnd = link.indexOf("&")
					val paramsSubstring =
						link.substring(link.indexOf("=") + 1, if (paramsEnd == -1) link.length else paramsEnd)
					JpushReceiver.setParamsBean(
						AssetFileUtils.fromJson(
							paramsSubstring, BaseBean::class.java
						)
					)
					JpushReceiver.getParamsBean()!!.loginLink = JpushReceiver.getLoginLink()
				}
			}
		}
		// Disposables are cleared after handling, unless already disposed.
		if (!receiver.getCompositeDisposable()!!.isDisposed) {
			receiver.clearDisposable()
		}
	}
}
