/*
 * Reacts to a tap on a bubble in the home header's water view. It records analytics, clears the
 * view's interpolator, stores the tapped view and position on the fragment, and then branches on
 * the bubble type. Types 26, 84, 85 and the default path hand off to the fragment's presenter.
 * Type 80 starts a share and registers a callback, and type 101 only updates fragment state and
 * UI. The collect sound plays after every branch except the early return for a missing lucky
 * parameter.
 */
package com.brirolio.bsb.ui.fragment

import android.text.TextUtils
import android.view.View
import com.brirolio.bsb.R
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.model.bean.HomeBean
import com.brirolio.bsb.ui.view.waterview.widget.WaterView
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.AppUtil
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.SoundPlayer

/**
 * Indexed by the position the water view passes in, so that position must be within this list's
 * bounds.
 */
internal class BubbleClickListener(
    private val fragment: HomeIndexFragment,
    private val bubbles: List<HomeBean.Result.Index.Bubble>
) : WaterView.ClickListener {

    override fun clickListener(view: View?, position: Int) {
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", "气泡")
        AnalyticsUtil.trackBubble(
            fragment.mActivity!!, "点击", bubbles[position].bubbleSource, bubbles[position].explain,
            bubbles[position].stepNum, bubbles[position].bubbleType.toString()
        )
        fragment.mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).setViewInterpolator(null)
        // Recorded before branching so that the 101 branch can re-enable the tapped view through
        // clickedView.
        fragment.clickedView = view
        fragment.clickedPosition = position
        when (bubbles[position].bubbleType) {
            26 -> {
                val param = AppUtil.getLuckyParam(fragment.mActivity)
                // Without a lucky parameter the click is re-enabled and nothing else happens
                if (TextUtils.isEmpty(param)) {
                    view?.isClickable = true
                    // This early return also skips the collect sound at the end of the method.
                    return
                } else {
                    fragment.refId = bubbles[position].refId
                    fragment.bubbleType = bubbles[position].bubbleType
                    fragment.stepNum = bubbles[position].stepNum
                    fragment.luckyBubbleId = bubbles[position].luckyBubbleId
                    // param!! cannot fail, because the empty check above rules out null; view!!
                    // throws if the water view passed a null view.
                    fragment.mPresenter.loadLuckyInfo(view!!, bubbles[position].luckyBubbleId, param!!)
                }
            }
            // Makes no presenter call: it shows progress, re-enables the tapped view and dismisses
            // any open permission dialog.
            101 -> {
                fragment.showProgress()
                fragment.stepNum = bubbles[position].stepNum
                fragment.refId = bubbles[position].refId
                fragment.clickedView?.isClickable = true
                fragment.permissionDialog?.dismiss()
            }
            80 -> {
                fragment.refId = bubbles[position].refId
                fragment.bubbleType = bubbles[position].bubbleType
                fragment.stepNum = bubbles[position].stepNum

                ShareUtils.share(
                    fragment.mActivity!!,
                    fragment,
                    ShareRouteEnum.SHARE_OUTING_SHARING.code,
                    "首页-踏青分享"
                )

                // The callback is built from this listener and the tapped view, and it is
                // registered only after the share call has been made.
                ShareUtils.setCallback(ShareCallback(this, view))
            }
            // Types 84 and 85 differ from the default only in the last collectBubble argument (3
            // and 4 instead of 0), and neither disables the water view.
            84 -> {
                val bubble = bubbles[position]
                fragment.mPresenter.collectBubble(
                    bubble.stepNum,
                    bubble.refId,
                    bubble.bubbleType,
                    0,
                    false,
                    position,
                    view!!,
                    3
                )
            }
            85 -> {
                val bubble = bubbles[position]
                fragment.mPresenter.collectBubble(
                    bubble.stepNum,
                    bubble.refId,
                    bubble.bubbleType,
                    0,
                    false,
                    position,
                    view!!,
                    4
                )
            }
            else -> {
                // Only the default path turns off the water view's clickability before collecting.
                fragment.mHeaderView.findViewById<WaterView>(R.id.home_index_water_view).isClickable = false
                val bubble = bubbles[position]
                fragment.mPresenter.collectBubble(
                    bubble.stepNum,
                    bubble.refId,
                    bubble.bubbleType,
                    0,
                    false,
                    position,
                    view!!,
                    0
                )
            }
        }

        SoundPlayer.getInstance()?.playIfNormalMode(fragment.mActivity!!, R.raw.sound_collect)
    }
}
