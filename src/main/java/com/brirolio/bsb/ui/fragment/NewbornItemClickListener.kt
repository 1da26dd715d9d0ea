package com.brirolio.bsb.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.model.bean.HomeGoodsBean
import com.brirolio.bsb.util.AnalyticsUtil
import com.chad.library.adapter.base.BaseQuickAdapter

/** A tap on a good of the home grid opens its details; other rows do nothing. */
internal class NewbornItemClickListener(private val fragment: HomeIndexFragment) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as HomeGoodsBean? ?: return
        val goods = item.goodsItemBean ?: return
        AnalyticsUtil.track(fragment.mActivity!!, "首页", "首页", goods.goodsName)
        ARouter.getInstance().build("/jump/goodDetail").withInt("goodsId", goods.goodsId).navigation()
    }
}
