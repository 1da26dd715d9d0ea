package com.brirolio.bsb.util.widget

import android.app.Activity
import com.brirolio.bsb.model.bean.LookVideoGuiderBean
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

/**
 * The rewarded video of a screen: [type] is where it is watched (1 home, 2 goods detail, 3 growth
 * tasks), [goodsId] and [taskId] what the reward is for. [loadAd] loads a video from the ad network
 * and shows it; what happens is reported to [listener].
 */
class PermissionDialog(
    private var activity: Activity?,
    private val type: Int,
    private var listener: VideoAdListener?,
    private val goodsId: Int = 0,
    private val taskId: Int = 0
) {
    /** The video in hand; a load's answer counts only while it is the latest load. */
    private var rewardAd: TTRewardVideoAd? = null
    /**
     * Each load takes the next number. A later load or dismiss() makes an earlier load's answer
     * stale.
     */
    private var loadCount = 0

    fun loadAd() {
        val load = ++loadCount
        val slot = AdSlot.Builder()
            .setCodeId("YOUR_PANGLE_POS_ID")
            .setMediaExtra("$type,$goodsId,$taskId")
            .build()
        AdManagerHolder.getAdNative().loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                // Errors of a stale load are not reported.
                if (load == loadCount) {
                    listener?.onVideoLoadError(code, LookVideoGuiderBean.TYPE_BYTE_DANCE)
                }
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                val shownOn = activity
                // The video of a stale load, or one that arrives after release(), is dropped
                // without being shown.
                if (load != loadCount || shownOn == null) {
                    return
                }
                rewardAd = ad
                ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                    override fun onAdShow() {
                        listener?.onVideoShow(LookVideoGuiderBean.TYPE_BYTE_DANCE)
                    }

                    override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                        // Only a verified reward is reported; an unverified one says nothing.
                        if (rewardVerify) {
                            listener?.onVideoRewardVerify(LookVideoGuiderBean.TYPE_BYTE_DANCE)
                        }
                    }

                    override fun onAdClose() {
                        rewardAd = null
                        listener?.onVideoClose(LookVideoGuiderBean.TYPE_BYTE_DANCE)
                    }
                })
                ad.showRewardVideoAd(shownOn)
            }
        })
    }

    /** Puts the video in hand away; the answer of a load under way is ignored. */
    fun dismiss() {
        rewardAd = null
        // Any load under way becomes stale.
        loadCount++
    }

    /** The screen is gone: the video is put away and nothing more reaches the screen. */
    fun release() {
        dismiss()
        // dismiss() comes first, so a load under way is stale. Clearing the listener then keeps a
        // video already shown from reaching the closed screen.
        listener = null
        activity = null
    }
}
