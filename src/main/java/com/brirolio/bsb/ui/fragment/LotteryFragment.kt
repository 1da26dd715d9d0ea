package com.brirolio.bsb.ui.fragment

import android.os.Bundle
import com.brirolio.bsb.eventbus.event.PicEvent
import com.brirolio.bsb.model.bean.MyLotteryBean
import com.brirolio.bsb.mvp.contract.LotteryContract
import com.brirolio.bsb.mvp.presenter.LotteryActivityPresenter
import org.greenrobot.eventbus.EventBus

/**
 * A prize tab of the lottery hall: the lotteries of one prize level, listed as my records are.
 * While the tab is on show, the hall's picture is its first lottery's.
 */
class LotteryFragment : MyLotteryFragment() {
    override var mPresenter: LotteryContract = LotteryActivityPresenter()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Switching to this tab puts its picture back on the hall.
        showPicture()
    }

    private fun showPicture() {
        // Posts only while this tab is visible and has lotteries, so a hidden or empty tab leaves
        // the picture as it is.
        if (userVisibleHint && lotteries.isNotEmpty()) {
            EventBus.getDefault().post(PicEvent(lotteries[0].goodsImg))
        }
    }

    override fun showLotteryList(data: MyLotteryBean, isLoadMore: Boolean) {
        super.showLotteryList(data, isLoadMore)
        // A list arriving while the tab is visible posts its first picture.
        showPicture()
    }

    companion object {
        /** The tab of prize level [type]: 1 fine, 2 premium, 3 luxury. */
        fun newInstance(type: Int): LotteryFragment {
            val fragment = LotteryFragment()
            // The prize level is passed under MyLotteryFragment's STATUS key.
            fragment.arguments = Bundle().apply { putInt(MyLotteryFragment.STATUS, type) }
            return fragment
        }
    }
}
