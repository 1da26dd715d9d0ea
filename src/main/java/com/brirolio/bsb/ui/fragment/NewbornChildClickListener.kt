/*
 * Handles a tap on a child view of a home grid row by routing to the screen chosen for the row's
 * area type, with that type passed under AREATYPE.
 */
package com.brirolio.bsb.ui.fragment

import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.model.bean.HomeGoodsBean
import com.chad.library.adapter.base.BaseQuickAdapter

/** "More" on an area's title opens the whole area. */
internal class NewbornChildClickListener(private val fragment: HomeIndexFragment) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A null item or a row without an area ignores the tap.
        val area = (adapter.getItem(position) as HomeGoodsBean?)?.areaBean ?: return
        ARouter.getInstance().build(HomeGoodsBean.getRouterByAreaType(area.areaType))
            .withString("AREATYPE", area.areaType).navigation(fragment.mActivity)
    }
}
