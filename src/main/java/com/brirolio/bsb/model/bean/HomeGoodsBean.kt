/*
 * Models one row of a multi-type list for an adapter that reads getItemType, where a row carries
 * an area header, a goods item or a banner resource, each nullable, chosen by viewType. Lookups in
 * the companion turn area type strings into header view types and route paths, and goods level
 * strings into background drawables.
 */
package com.brirolio.bsb.model.bean

import android.support.annotation.DrawableRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.brirolio.bsb.R

/**
 * Only the field that matches viewType is expected to be filled; the others may be null.
 */
data class HomeGoodsBean(
        val areaBean: HomeGoodsAreaBean?,
        val goodsItemBean: HomeGoodsItemBean?,
        val bannerSource: Int?,
        val viewType: Int)
    : MultiItemEntity {

    data class HomeGoodsItemBean(
        val category: String,
        val diamondPrice: String,
        val exchangeNum: Int,
        val goodsId: Int,
        val goodsImg: String,
        val goodsName: String,
        val goodsNum: Int,
        val goodsPrice: String,
        val segment: String,
        val signDesc: String,
        val goodsCash: Double
    )

    data class HomeGoodsAreaBean(
        /**
         * 区域标题
         */
        val areaName: String,

        val areaType: String,

        val notes: String,
        /**
         * 为 2 时展示兑换数量
         */
        val goodsShowDetail: Int,
        /**
         * 钻石专区背景图
         */
        val listImg: String?,
        /**
         * 钻石数
         */
        val diamondNum: String?,

        val luckAreaDesc: String?,

        val registerDays:Int?,

        ) {
        /**
         * Only a goodsShowDetail of exactly 2 gives true.
         */
        fun isShowExchangeNum() : Boolean  = (2 == goodsShowDetail)
    }

    override fun getItemType(): Int = viewType

    /**
     * Returns 1 for TYPE_GOODS_LEFT (5) or TYPE_GOODS_RIGHT (6) and 2 for every other type, so in
     * a two-span grid two goods share a row while titles and banners fill one.
     */
    fun getSpanSize(): Int =
        when (viewType) {
            TYPE_GOODS_LEFT, TYPE_GOODS_RIGHT -> 1
            else -> 2
        }

    companion object {

        const val TYPE_TITLE_LUCKY = 1

        const val TYPE_TITLE_NEWCOMER = 2

        const val TYPE_TITLE_DIAMOND = 3

        const val TYPE_TITLE_OTHER = 4

        const val TYPE_GOODS_LEFT = 5

        const val TYPE_GOODS_RIGHT = 6

        const val TYPE_BANNER = 7

        const val AREA_TYPE_DIAMOND = "DIAMOND"

        const val AREA_TYPE_BYZX = "AREA_TYPE_BYZX"

        /**
         * Unknown strings, including AREA_TYPE_BYZX, fall back to TYPE_TITLE_OTHER.
         */
        fun getViewTypeByAreaType(areaType: String) = when (areaType) {
            "LUCKY" -> TYPE_TITLE_LUCKY
            "NEWCOMER" -> TYPE_TITLE_NEWCOMER
            AREA_TYPE_DIAMOND -> TYPE_TITLE_DIAMOND
            else -> TYPE_TITLE_OTHER
        }

        /**
         * Only AREA_TYPE_BYZX maps to the navigation route; any other string, unknown ones
         * included, gets the step route.
         */
        fun getRouterByAreaType(areaType: String): String = when (areaType) {
            AREA_TYPE_BYZX -> "/jump/navigation"
            else -> "/jump/stepNumChange"
        }

        @DrawableRes
        fun getGoodsLevelImageRes(goodsLevel: String): Int = when {
            goodsLevel.startsWith("1") -> R.drawable.home_icon_100_10_bg
            goodsLevel.startsWith("2") -> R.drawable.home_icon_300_20_bg
            goodsLevel.startsWith("3") -> R.drawable.home_icon_500_40_bg
            goodsLevel.startsWith("4") -> R.drawable.home_icon_1000_80_bg
            goodsLevel.startsWith("5") -> R.drawable.home_icon_2000_120_bg
            else -> R.drawable.home_icon_wait_bg
        }
    }
}
