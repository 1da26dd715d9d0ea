/*
 * Handles a tap on a home grid row that holds a goods item. It records the click under the goods
 * name, packs the goods id, category, row position, source label, area name and a newcomer flag
 * into a Bundle, and routes to the goods detail screen with that Bundle.
 */
package com.brirolio.bsb.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.model.bean.HomeGoodsBean
import com.brirolio.bsb.ui.activity.ProductDetailsActivity
import com.brirolio.bsb.util.AnalyticsUtil
import com.chad.library.adapter.base.BaseQuickAdapter

/** A tap on a good of the home grid opens its details; other rows do nothing. */
internal class NewbornItemClickListener(private val fragment: HomeIndexFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as HomeGoodsBean? ?: return
        val goods = item.goodsItemBean ?: return
        AnalyticsUtil.trackClick(fragment.mActivity!!, "首页", "首页", goods.goodsName)
        // A row with goods must also carry its area, or the !! throws.
        val area = item.areaBean!!
        val bundle = Bundle()
        bundle.putInt(ProductDetailsActivity.GOODSID, goods.goodsId)
        bundle.putString(ProductDetailsActivity.COLUMNNUM, goods.category)
        bundle.putInt(ProductDetailsActivity.POSTITON, position)
        bundle.putString(ProductDetailsActivity.ISFROM, "首页")
        bundle.putString(ProductDetailsActivity.GOODSHURDLE, area.areaName)
        // ISNEW is 1 only when the area type maps to the newcomer title view type; any other type
        // gives 0.
        bundle.putInt(ProductDetailsActivity.ISNEW, if (HomeGoodsBean.getViewTypeByAreaType(area.areaType) == HomeGoodsBean.TYPE_TITLE_NEWCOMER) 1 else 0)
        ARouter.getInstance().build("/jump/goodDetail").withBundle("bundle", bundle).navigation()
    }
}
