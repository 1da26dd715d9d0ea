/*
 * Binds notice beans to icon rows, each with a title and an image. It starts with an empty list,
 * so the owner supplies the data later through BaseQuickAdapter.
 */
package com.brirolio.bsb.ui.adapter

import android.widget.ImageView
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.HomeBean
import com.brirolio.bsb.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The row of notice icons at the top of the home tab. */
class TopIconAdapter : BaseQuickAdapter<HomeBean.Result.AfficheResp, BaseViewHolder>(R.layout.item_home_top_icon, ArrayList()) {
    override fun convert(helper: BaseViewHolder, item: HomeBean.Result.AfficheResp) {
        helper.setText(R.id.tv_top_icon_title, item.afficheTitle)
        // The row's own context is passed to ImageLoader, because this adapter keeps no activity.
        ImageLoader.loadImage(helper.itemView.context, item.afficheImage, R.drawable.placeholder, helper.getView<ImageView>(R.id.home_index_top_icon))
    }
}
