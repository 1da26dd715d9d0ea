/*
 * Shows one category's goods in a two-column grid. loadData asks AreaPresenter for the zones of
 * the area type in the activity's intent, and showTabResult keeps only the zone whose category
 * matches this fragment's argument. It also sets isNew from that zone's area type. A tap sets
 * refreshFlag and opens the goods page with the goods' id, category, position, title and isNew.
 * When the zone becomes visible again with the flag set, it clears the flag and reloads. The flag
 * lives in the companion, so every instance shares it.
 */
package com.brirolio.bsb.ui.fragment

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseFragment
import com.brirolio.bsb.model.bean.GoodsBean
import com.brirolio.bsb.model.bean.HomeGoodsBean
import com.brirolio.bsb.model.bean.MoreAreaTabBean
import com.brirolio.bsb.mvp.contract.AreaView
import com.brirolio.bsb.presenter.AreaPresenter
import com.brirolio.bsb.ui.activity.MoreGoodsActivity
import com.brirolio.bsb.ui.activity.ProductDetailsActivity
import com.brirolio.bsb.ui.adapter.GoodsExchangeAdapter
import com.brirolio.bsb.util.UserInfoUtil

/**
 * One zone of the more-goods page: its goods, two a row; a tap opens the goods. Coming back to it
 * loads the zone again, unless the goods page was left with back ([setRefreshFlag] false).
 */
class MoreZoneFragment : BaseFragment<AreaView, AreaPresenter>(), AreaView {
    override var mPresenter = AreaPresenter()
    private val goods = ArrayList<GoodsBean>()
    private var adapter: GoodsExchangeAdapter? = null
    /**
     * 1 when the shown zone is of the newcomer type, otherwise 0. It is passed on to the goods
     * page.
     */
    private var isNew = 0

    /**
     * Read from the arguments set by newInstance. A fragment made without them throws here.
     */
    private val category: Int
        get() = arguments!!.getInt(CATEGORY)

    private val title: String
        get() = arguments!!.getString(TITLE)!!

    override fun getLayout(): Int = R.layout.fragment_more_zone

    override fun initView() {
        val list = view!!.findViewById<RecyclerView>(R.id.rv_more_zone)
        list.layoutManager = GridLayoutManager(mActivity!!, 2)
        adapter = GoodsExchangeAdapter(mActivity!!, goods, title, category)
        adapter!!.setOnItemClickListener { position ->
            refreshFlag = true
            val bundle = Bundle()
            bundle.putInt(ProductDetailsActivity.GOODSID, goods[position].id)
            bundle.putString(ProductDetailsActivity.COLUMNNUM, goods[position].category)
            bundle.putInt(ProductDetailsActivity.POSTITON, position)
            bundle.putString(ProductDetailsActivity.ISFROM, title)
            bundle.putString(ProductDetailsActivity.GOODSHURDLE, title)
            bundle.putInt(ProductDetailsActivity.ISNEW, isNew)
            ARouter.getInstance().build("/jump/goodDetail").withBundle("bundle", bundle).navigation(mActivity)
        }
        list.adapter = adapter
    }

    override fun initData() {
    }

    override fun loadData() {
        // The area type comes from the hosting activity's intent, so every zone on the page asks
        // for the same area type and then picks out its own.
        mPresenter.loadAreaList(mActivity!!.intent.getStringExtra(MoreGoodsActivity.AREATYPE) ?: "", UserInfoUtil.getUserId(mActivity!!))
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The adapter check skips a visit before initView has run. The flag is cleared before
        // loading, so one return causes one reload.
        if (refreshFlag && adapter != null) {
            refreshFlag = false
            loadData()
        }
    }

    override fun showTabResult(data: MoreAreaTabBean) {
        // If no zone matches this category, the method returns and the grid is left as it was.
        val zone = data.result.firstOrNull { it.goodsCategoryNew == category } ?: return
        isNew = if (HomeGoodsBean.getViewTypeByAreaType(zone.areaType) == HomeGoodsBean.TYPE_TITLE_NEWCOMER) 1 else 0
        goods.clear()
        goods.addAll(zone.goodsList)
        // The grid is refilled from the goods of the matching zone only.
        adapter!!.setGoods(goods)
    }

    companion object {
        private const val CATEGORY = "goodsCategoryNew"
        private const val TITLE = "title"
        /**
         * One value shared by every zone fragment, and set from outside through setRefreshFlag.
         */
        private var refreshFlag = false

        fun newInstance(goodsCategoryNew: Int, title: String): MoreZoneFragment {
            val fragment = MoreZoneFragment()
            fragment.arguments = Bundle().apply {
                putInt(CATEGORY, goodsCategoryNew)
                putString(TITLE, title)
            }
            return fragment
        }

        /** Whether the zone shown next loads its goods again. */
        @JvmStatic
        fun setRefreshFlag(refresh: Boolean) {
            // Because of @JvmStatic, Java callers can write MoreZoneFragment.setRefreshFlag
            // directly.
            refreshFlag = refresh
        }
    }
}
