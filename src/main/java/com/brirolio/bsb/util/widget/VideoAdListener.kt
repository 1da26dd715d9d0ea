package com.brirolio.bsb.util.widget

import com.blankj.utilcode.util.ToastUtils
import com.brirolio.bsb.model.bean.LookVideoGuiderBean

/**
 * What a rewarded video ([PermissionDialog]) reports to its screen; advertisingType is the ad
 * network (LookVideoGuiderBean.TYPE_BYTE_DANCE or TYPE_TENCENT).
 */
interface VideoAdListener {
    fun onVideoShow(advertisingType: Int)

    fun onVideoClose(advertisingType: Int)

    /** The network has verified that the video was watched: the screen claims the reward. */
    fun onVideoRewardVerify(advertisingType: Int)

    fun onVideoNeedToMiniProgram(params: LookVideoGuiderBean)

    /** No video could be had: the user is told so. */
    fun onVideoLoadError(errorCode: Int, advertisingType: Int) {
        // Screens that do not override this only show the toast; the error code and network are
        // not shown.
        ToastUtils.showShort("视频加载失败，请稍后再试")
    }
}
