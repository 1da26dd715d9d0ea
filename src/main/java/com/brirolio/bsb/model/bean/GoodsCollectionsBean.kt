package com.brirolio.bsb.model.bean

/*
*
* 收藏
* */
data class GoodsCollectionsBean(val respCode: Int)
