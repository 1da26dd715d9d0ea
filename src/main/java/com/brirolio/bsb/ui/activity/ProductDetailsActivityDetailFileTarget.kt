/*
 * A Glide target that receives a downloaded file and writes it into one slot of the
 * product-details file adapter, pairing it with its source string and a GIF flag.
 */
package com.brirolio.bsb.ui.activity

import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.brirolio.bsb.model.bean.ProductDetailsFileBean
import com.brirolio.bsb.ui.adapter.ProductDetailsFileAdapter
import com.brirolio.bsb.util.FileUtils

import java.io.File

class ProductDetailsActivityDetailFileTarget(private val adapter: ProductDetailsFileAdapter, private val index: Int, private val list: MutableList<String>) : SimpleTarget<File>() {
    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
        // index picks both the source string in list and the adapter row to replace, so both must
        // line up at that position.
        adapter.updateItem(index, ProductDetailsFileBean(list[index], resource, FileUtils.isGif(resource)))
    }
}
