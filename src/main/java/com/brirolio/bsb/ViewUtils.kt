@file:JvmName("ViewExtensions")

package com.brirolio.bsb

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** Hidden, but keeping its place in the layout. */
fun View.invisible() {
    // Unlike ViewUtils.hide, which uses GONE, the view keeps taking its space.
    visibility = View.INVISIBLE
}

/** The whole number in the text, or 0 when there is none. */
fun String.parseInt(): Int = trim().toIntOrNull() ?: 0

/** Small helpers for views and the numbers they show, for Java and Kotlin callers alike. */
object ViewUtils {
    /**
     * JvmStatic lets Java call ViewUtils.show(view) without going through INSTANCE.
     */
    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        // GONE frees the view's space as well; use invisible() to keep it.
        view.visibility = View.GONE
    }

    /** Clicks on the view, at most one within each [seconds]-second window. */
    @JvmStatic
    @JvmOverloads
    fun throttleClicks(view: View, seconds: Long = 1L): Observable<Any> =
        RxView.clicks(view).throttleFirst(seconds, TimeUnit.SECONDS)

    /** The number in [text], or 0 when it holds none. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0
}
