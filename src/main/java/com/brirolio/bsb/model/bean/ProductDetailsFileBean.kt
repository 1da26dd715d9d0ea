/*
 * Pairs a url with a nullable File and a flag marking GIF content.
 */
package com.brirolio.bsb.model.bean

import java.io.File

data class ProductDetailsFileBean(
        var url:String,
        var file:File?,
        var isGif:Boolean)
