/*
 * Shows one of two detail lists, chosen by the routed fromType extra: with 1, a single unpaged 燃力
 * list fetched for the current user id; otherwise a paged 火力值 list with pull-to-refresh and
 * load-more. initView sets titles, refresh switches and, in 火力值 mode only, the adapter; initData
 * then asks the presenter for the first load. Results come back through showBurningForceDetailList
 * or showHuoliDetailList, and refreshComplete ends the refresh. 火力值 rows build up in huoLiList,
 * which backs the adapter, so later pages extend the same list. A banner is loaded in initView and
 * released in onDestroy.
 */
package com.brirolio.bsb.ui.activity

import android.support.v7.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.BurningForceView
import com.brirolio.bsb.presenter.BurningForcePresenter
import com.brirolio.bsb.model.bean.BurningForceDetailBean
import com.brirolio.bsb.model.bean.HuoliDetailBean
import com.brirolio.bsb.ui.adapter.BurningForceDetailAdapter
import com.brirolio.bsb.ui.adapter.HuoliDetailAdapter
import com.brirolio.bsb.ui.kit.RefreshUtils
import com.brirolio.bsb.util.CoinFormatter
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.widget.BannerAdManager
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.UserInfoUtil
import com.brirolio.bsb.util.TimeUtils
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_burning_force_detail.*

@Route(path = "/jump/exchangeList")
class BurningForceDetailActivity : BaseActivity<BurningForceView, BurningForcePresenter>(), BurningForceView {

    // 1 shows the 燃力 detail; any other value shows the 火力值 detail
    @Autowired
    @JvmField
    var fromType: Int? = 0

    override var mPresenter: BurningForcePresenter = BurningForcePresenter()

    override fun getLayout(): Int = R.layout.activity_burning_force_detail

    // Set only in 火力值 mode; initRecyclerViewHuoli uses it with !!, so a 火力值 result must not arrive
    // in 燃力 mode or before initView.
    private var mHuoliDetailListAdapter: HuoliDetailAdapter? = null

    private val mBannerAdManager = BannerAdManager()

    override fun initView() {
        // Set once when the view is built and not updated by later refreshes.
        burning_detail_c_header.setLastUpdateText("最后更新：" + TimeUtils.DateFormatter.format(System.currentTimeMillis()))

        if (fromType != null && fromType == 1) {
            home_burning_detail.text = "燃力明细"
            tv_current_force_title.text = "当前燃力"
            ViewUtils.show(tv_more_burning_force)
            // The 燃力 list arrives whole in one response, so refresh and load-more are both turned
            // off.
            burningDetailRefresh.setEnableRefresh(false)
            burningDetailRefresh.setEnableLoadMore(false)
            AnalyticsUtil.trackBanner(mActivity, "首页", "燃力明细底部banner", "燃力明细", "YOUR_AD_POSITION_ID")
        } else {
            home_burning_detail.text = "火力值明细"
            tv_current_force_title.text = "当前火力值"
            burningDetailRefresh.setEnableRefresh(true)
            burningDetailRefresh.setEnableLoadMore(true)
            // The adapter wraps huoLiList itself, so clearing or adding to that list and then
            // calling notifyDataSetChanged is enough; no new adapter is needed.
            mHuoliDetailListAdapter = HuoliDetailAdapter(mActivity, huoLiList)
            rvBurningForce.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            rvBurningForce.adapter = mHuoliDetailListAdapter
        }
        mBannerAdManager.loadBanner(mActivity, burning_force_ll_ad, 3)

        tvForceDetailBack.setOnClickListener {
            backActivity()
        }

        tv_more_burning_force.setOnClickListener {
            // The click is tracked and the growth-task screen opened only when isLogin(true)
            // returns true.
            if (isLogin(true)) {
                AnalyticsUtil.trackClick(mActivity, "首页", "燃力明细", "获取更多燃力")
                gotoActivity("/jump/growthTask")
            }
        }

        // pull-to-refresh reloads the 火力值 list, whatever fromType other than 1 opened it
        burningDetailRefresh.setOnRefreshListener(OnRefreshListener {
            // The 燃力 detail (fromType 1) has refresh switched off; should one arrive, it ends at
            // once with load-more turned off.
            if (fromType != null && fromType == 1) {
                refreshComplete(false)
            } else {
                // A refresh passes true, while the first load in initData and each load-more pass
                // false.
                mPresenter.loadHuoliDetail(true)
            }
        })
        burningDetailRefresh.setOnLoadMoreListener(OnLoadMoreListener {
            mPresenter.loadHuoliDetail(false)
        })
    }

    override fun initData() {
        // Mirrors the checks in initView, so a null fromType also falls into 火力值 mode.
        if (fromType == null || fromType != 1) {
            mPresenter.loadHuoliDetail(false)
        } else {
            val userId = UserInfoUtil.getUserId(mActivity)
            mPresenter.loadBurningForceDetail(userId)
        }
    }

    override fun showBurningForceDetailList(data: BurningForceDetailBean) {
        // Both branches build the list and set the balance; they differ only in which panels are
        // shown.
        if (data.result.list.isEmpty()) {
            ViewUtils.hide(ll_burning_force)
            ViewUtils.show(rl_empty_burning_force)
            initRecyclerView(data)
        } else {
            ViewUtils.show(ll_burning_force)
            ViewUtils.show(tv_info_more_burning_force)
            ViewUtils.hide(rl_empty_burning_force)
            initRecyclerView(data)
        }
    }

    override fun showHuoliDetailList(data: HuoliDetailBean) {
        // The first page replaces the list; later pages are added to it.
        if (data.result.detailsResps.page == 1) {
            huoLiList.clear()
        }
        // The rows are still appended and the total still shown whichever branch runs.
        if (data.result.detailsResps.data.isEmpty()) {
            ViewUtils.hide(ll_burning_force)
            ViewUtils.show(rl_empty_burning_force)
        } else {
            ViewUtils.show(tv_info_more_burning_force)
            ViewUtils.show(ll_burning_force)
            ViewUtils.show(line_more_burning)
            ViewUtils.hide(rl_empty_burning_force)
        }
        initRecyclerViewHuoli(data)
    }

    private fun initRecyclerView(data: BurningForceDetailBean) {
        // A new adapter is made on every call and replaces the one already on rvBurningForce.
        val mBurningForceDetailListAdapter = BurningForceDetailAdapter(mActivity, data.result.list)
        rvBurningForce.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        rvBurningForce.adapter = mBurningForceDetailListAdapter
        tv_current_force_num.text = CoinFormatter.format(data.result.balance)
    }

    // Declared below initView but filled in at construction, before initView builds the adapter on
    // it.
    private val huoLiList = mutableListOf<HuoliDetailBean.Result.DetailsResps.Data>()

    private fun initRecyclerViewHuoli(data: HuoliDetailBean) {
        huoLiList.addAll(data.result.detailsResps.data)
        // In 燃力 mode this adapter is null, and the !! would throw.
        mHuoliDetailListAdapter!!.notifyDataSetChanged()
        tv_current_force_num.text = CoinFormatter.format(data.result.numValue)
    }

    override fun refreshComplete(canLoadMore: Boolean) {
        // canLoadMore is passed on to RefreshUtils so the layout knows whether load-more stays
        // enabled.
        RefreshUtils.finishRefresh(burningDetailRefresh, canLoadMore)
    }

    override fun setStatusBar() {
        super.setStatusBar()
        // Pads the toolbar so it sits below the status bar.
        StatusBarUtil.setStatusBarPadding(mActivity, tbForceDetail)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen counts as a new page start under the
        // mode's title.
        if (fromType == null || fromType != 1) {
            AnalyticsUtil.trackPageStart(mActivity, "首页", "火力值明细")
        } else {
            AnalyticsUtil.trackPageStart(mActivity, "首页", "燃力明细")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner loaded in initView.
        mBannerAdManager.destroy()
    }
}
