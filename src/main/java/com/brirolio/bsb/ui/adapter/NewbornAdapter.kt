/*
 * Lays out the home tab's goods as a multi-type list, where each HomeGoodsBean's viewType picks
 * its layout and how convert binds it. The four title types share one layout and show the area's
 * name, number and notes. The left and right goods types share the goods layout, and the banner
 * type only inflates the closing layout. The host fragment supplies the activity for image
 * loading, and updateHuoli and updateHuoliTip override the diamond title's number and tip.
 */
package com.brirolio.bsb.ui.adapter

import android.widget.ImageView
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.HomeGoodsBean
import com.brirolio.bsb.ui.fragment.HomeIndexFragment
import com.brirolio.bsb.util.ImageLoader
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The goods grid of the home tab: per area a title row (its name, and for the diamond area the
 * user's 火力值), its goods two to a row, and a closing row.
 */
class NewbornAdapter(private val fragment: HomeIndexFragment) : BaseMultiItemQuickAdapter<HomeGoodsBean, BaseViewHolder>(ArrayList()) {
    private var huoli: String? = null
    private var huoliTip: String? = null

    init {
        for (type in intArrayOf(HomeGoodsBean.TYPE_TITLE_LUCKY, HomeGoodsBean.TYPE_TITLE_NEWCOMER, HomeGoodsBean.TYPE_TITLE_DIAMOND, HomeGoodsBean.TYPE_TITLE_OTHER)) {
            addItemType(type, R.layout.item_home_goods_title)
        }
        addItemType(HomeGoodsBean.TYPE_GOODS_LEFT, R.layout.item_home_goods)
        addItemType(HomeGoodsBean.TYPE_GOODS_RIGHT, R.layout.item_home_goods)
        addItemType(HomeGoodsBean.TYPE_BANNER, R.layout.item_home_goods_end)
    }

    override fun convert(helper: BaseViewHolder, item: HomeGoodsBean) {
        val area = item.areaBean
        when (item.viewType) {
            HomeGoodsBean.TYPE_GOODS_LEFT, HomeGoodsBean.TYPE_GOODS_RIGHT -> {
                // A goods row must carry a goods item, and the fragment must still be attached to
                // its activity.
                val goods = item.goodsItemBean!!
                helper.setText(R.id.tv_goods_name, goods.goodsName)
                // Goods in the diamond area show their diamond price; all other goods show their
                // goods price.
                helper.setText(R.id.tv_goods_price, if (area?.areaType == HomeGoodsBean.AREA_TYPE_DIAMOND) goods.diamondPrice else goods.goodsPrice)
                ImageLoader.loadImage(fragment.mActivity!!, goods.goodsImg, R.drawable.placeholder, helper.getView<ImageView>(R.id.iv_home_goods_img))
            }
            HomeGoodsBean.TYPE_BANNER -> {
            }
            else -> {
                helper.setText(R.id.home_index_houli_tv_special_area_name, area?.areaName ?: "")
                val diamond = item.viewType == HomeGoodsBean.TYPE_TITLE_DIAMOND
                // For the diamond title, the number falls back from the value set by updateHuoli,
                // to the area's diamondNum, to empty; other titles show no number.
                helper.setText(R.id.home_index_houli_tv_huoli_num, if (diamond) huoli ?: area?.diamondNum ?: "" else "")
                helper.setText(R.id.home_index_houli_tv_what_huoli, if (diamond) huoliTip ?: area?.notes ?: "" else area?.notes ?: "")
                helper.addOnClickListener(R.id.home_index_recommend_tv_get_more)
            }
        }
    }

    /** The user's 火力值 shown on the diamond area's title. */
    fun updateHuoli(text: String) {
        huoli = text
        // Rebinds every row, because the diamond title's position is not tracked.
        notifyDataSetChanged()
    }

    fun updateHuoliTip(text: String) {
        huoliTip = text
        notifyDataSetChanged()
    }
}
