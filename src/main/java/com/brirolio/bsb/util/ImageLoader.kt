package com.brirolio.bsb.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/** Loads pictures from the network into views, showing a placeholder until and unless they arrive. */
object ImageLoader {
    /** The picture at [url], with no placeholder. */
    fun loadImage(context: Context, url: String?, imageView: ImageView) {
        // Glide.with(context) ties the load to that context's lifecycle.
        Glide.with(context).load(url).into(imageView)
    }

    /** The picture at [url], or [placeholder] until and unless it arrives. */
    fun loadImage(context: Context, url: String?, placeholder: Int, imageView: ImageView) {
        // The same picture shows on failure and for a null url, so the view never stays blank.
        Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView)
    }

    /** The same, with the picture's corners rounded by [radius] pixels. */
    fun loadImage(context: Context, url: String?, placeholder: Int, imageView: ImageView, radius: Int) {
        // RoundedCorners shapes only the loaded picture; the placeholder keeps its square corners.
        Glide.with(context).load(url)
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).transform(RoundedCorners(radius)))
            .into(imageView)
    }

    /** Frees the pictures held in memory, as a screen that showed many large ones stops. */
    fun clearMemory(context: Context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory()
    }

    /** The picture at [url] cropped to a circle, as for a head image, or [placeholder] until and unless it arrives. */
    fun loadCircleImage(context: Context, url: String?, placeholder: Int, imageView: ImageView) {
        // circleCrop applies only to the loaded picture, so the placeholder is shown uncropped.
        Glide.with(context).load(url).apply(RequestOptions().placeholder(placeholder).error(placeholder).circleCrop()).into(imageView)
    }

    /** One of the app's own pictures. */
    fun loadResource(context: Context, resId: Int, imageView: ImageView) {
        Glide.with(context).load(resId).into(imageView)
    }
}
