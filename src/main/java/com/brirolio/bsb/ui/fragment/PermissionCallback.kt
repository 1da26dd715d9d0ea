package com.brirolio.bsb.ui.fragment

import com.brirolio.bsb.model.bean.LookVideoGuiderBean
import com.brirolio.bsb.util.widget.VideoAdListener

/** The home tab's rewarded video (area 1): a verified reward is claimed from the server. */
internal class PermissionCallback(private val fragment: HomeIndexFragment) : VideoAdListener {
    override fun onVideoShow(advertisingType: Int) {
    }

    override fun onVideoClose(advertisingType: Int) {
    }

    override fun onVideoRewardVerify(advertisingType: Int) {
        // Only a verified reward reaches the server. The ad type is passed twice, and the 1 is
        // area 1.
        fragment.mPresenter.updateDiamond(advertisingType, 1, advertisingType, 0)
    }

    override fun onVideoNeedToMiniProgram(params: LookVideoGuiderBean) {
    }
}
