package com.brirolio.bsb.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Loads pictures from the network into views, showing a placeholder until and unless they arrive. */
object ImageLoader {
    /** The same holder, under the name Java callers use. */
    @JvmField
    val instance: ImageLoader = this

    fun loadImage(context: Context, url: String?, placeholder: Int, imageView: ImageView) {
        Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView)
    }

    /** The same, with the picture's corners rounded by [radius] pixels. */
    fun loadImage(context: Context, url: String?, placeholder: Int, imageView: ImageView, radius: Int) =
        loadUrlRounded(context, url, placeholder, imageView, radius)

    /** The picture at [url], or [placeholder] until and unless it arrives. */
    fun load(context: Context, url: String?, placeholder: Int, imageView: ImageView) = loadImage(context, url, placeholder, imageView)

    fun load(context: Context, url: String?, imageView: ImageView) = loadUrl(context, url, imageView)

    /** One of the app's own pictures. */
    fun loadResource(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }

    fun loadUrl(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    fun loadUrlWithPlaceholder(context: Context, url: String?, placeholder: Int, imageView: ImageView) =
        loadImage(context, url, placeholder, imageView)

    /** With corners rounded by [radius] pixels. */
    fun loadUrlRounded(context: Context, url: String?, placeholder: Int, imageView: ImageView, radius: Int) {
        Glide.with(context).load(url)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).transform(RoundedCorners(radius)))
            .into(imageView)
    }

    /** The default-argument form of [loadImage], as Java callers write it: bit 16 of [mask] means no [radius]. */
    @JvmStatic
    fun `loadImage$default`(loader: ImageLoader, context: Context, url: String?, placeholder: Int, imageView: ImageView, radius: Int, mask: Int, marker: Any?) {
        if (mask and 16 != 0) {
            loader.loadImage(context, url, placeholder, imageView)
        } else {
            loader.loadImage(context, url, placeholder, imageView, radius)
        }
    }
}
