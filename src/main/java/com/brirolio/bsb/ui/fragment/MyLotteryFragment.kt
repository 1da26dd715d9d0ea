/*
 * Shows one page-by-page list of lottery entries, filtered by the status passed in the arguments,
 * and loads it through LotteryPresenter. initView wires pull-down to loadLotteryList(status, true,
 * false) and pull-up to loadLotteryList(status, false, true), and loadData makes the first call
 * the same way as a pull-down. The presenter answers through showLotteryList, which replaces or
 * extends the lotteries list that the adapter and the row clicks share, and refreshComplete, which
 * ends the animations.
 */
package com.brirolio.bsb.ui.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseFragment
import com.brirolio.bsb.model.bean.MyLotteryBean
import com.brirolio.bsb.mvp.contract.LotteryContract
import com.brirolio.bsb.mvp.contract.LotteryView
import com.brirolio.bsb.presenter.LotteryPresenter
import com.brirolio.bsb.ui.activity.LotteryDetailActivity
import com.brirolio.bsb.ui.adapter.LotteryAdapter
import com.brirolio.bsb.ui.kit.RefreshUtils
import com.brirolio.bsb.util.TimeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * A tab of my lottery records: the lotteries the user joined and did not win (status 0) or won
 * (status 1), page by page; a row opens the lottery. The lottery hall's tabs are the same list
 * (LotteryFragment).
 */
open class MyLotteryFragment : BaseFragment<LotteryView, LotteryContract>(), LotteryView {
    override var mPresenter: LotteryContract = LotteryPresenter()
    /**
     * Handed to the adapter in initView; showLotteryList changes it in place and then notifies the
     * adapter, and row clicks read from it by position.
     */
    protected val lotteries = ArrayList<MyLotteryBean.Result.Data>()
    private var adapter: LotteryAdapter? = null

    /**
     * Read from the arguments on each access, so the fragment must be built through newInstance;
     * with no arguments the !! throws.
     */
    private val status: Int
        get() = arguments!!.getInt(STATUS)

    /**
     * Looked up in the fragment's view on each access, so it only works while that view exists.
     */
    private val refresh: SmartRefreshLayout
        get() = view!!.findViewById(R.id.smart_my_lottery_refresh)!!

    override fun getLayout(): Int = R.layout.fragment_my_lottery

    override fun initView() {
        // The last-update text is set once, to the time the view is built.
        view!!.findViewById<ClassicsHeader>(R.id.c_header_my_lottery)!!.setLastUpdateText(
            getString(R.string.last_update, TimeUtils.DateFormatter.format(System.currentTimeMillis())))
        refresh.setOnRefreshListener { mPresenter.loadLotteryList(status, true, false) }
        refresh.setOnLoadMoreListener { mPresenter.loadLotteryList(status, false, true) }
        adapter = LotteryAdapter(lotteries)
        // The route carries the tapped row's lottery id under the LotteryDetailActivity.goodsId
        // key.
        adapter!!.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/jump/luckyDrawDetail").withInt(LotteryDetailActivity.goodsId, lotteries[position].id).navigation()
        }
        val list = view!!.findViewById<RecyclerView>(R.id.rvMyLotteryStatus)!!
        list.layoutManager = LinearLayoutManager(mActivity)
        list.adapter = adapter
    }

    override fun initData() {
    }

    override fun loadData() {
        mPresenter.loadLotteryList(status, true, false)
    }

    override fun showLotteryList(data: MyLotteryBean, isLoadMore: Boolean) {
        // A refresh starts over and a load-more appends: after three loaded pages of 10 rows, a
        // refresh with 10 items leaves 10 rows, while a load-more with 10 items grows 30 to 40.
        if (!isLoadMore) {
            lotteries.clear()
        }
        lotteries.addAll(data.result.data)
        adapter!!.notifyDataSetChanged()
    }

    override fun refreshComplete(canLoadMore: Boolean) {
        // Ends both animations and leaves pull-up enabled only while canLoadMore is true.
        RefreshUtils.finishRefresh(refresh, canLoadMore)
    }

    companion object {
        internal const val STATUS = "status"

        fun newInstance(status: Int): MyLotteryFragment {
            val fragment = MyLotteryFragment()
            // Stored under STATUS, where the status property reads it back.
            fragment.arguments = Bundle().apply { putInt(STATUS, status) }
            return fragment
        }
    }
}
