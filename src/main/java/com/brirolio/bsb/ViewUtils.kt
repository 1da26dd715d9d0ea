@file:JvmName("ViewExtensions")

package com.brirolio.bsb

import android.support.v7.widget.Toolbar
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Hidden, but keeping its place in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** The whole number in the text, or 0 when there is none. */
fun String.parseInt(): Int = trim().toIntOrNull() ?: 0

/** The price in the text, or 0.0 when there is none. */
fun String.parsePrice(): Double = trim().toDoubleOrNull() ?: 0.0

/** Small helpers for views and the numbers they show, for Java and Kotlin callers alike. */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    /** Clicks on the view, at most one within each [seconds]-second window. */
    @JvmStatic
    @JvmOverloads
    fun clicks(view: View, seconds: Long = 1L): Observable<Any> =
        RxView.clicks(view).throttleFirst(seconds, TimeUnit.SECONDS)

    @JvmStatic
    fun showView(view: View) = view.show()

    @JvmStatic
    fun hideView(view: View) = view.hide()

    /** Clicks on the view, at most one within each [seconds]-second window. */
    @JvmStatic
    fun throttleClicks(view: View, seconds: Long): Observable<Any> = clicks(view, seconds)

    @JvmStatic
    fun hideToolbar(toolbar: Toolbar) {
        toolbar.visibility = View.GONE
    }

    /** The number in [text], or 0 when it holds none. */
    @JvmStatic
    fun parseDouble(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    /** An amount of money as a number, e.g. "9.9" → 9.9; 0 when it holds none. */
    @JvmStatic
    fun parseCash(text: String?): Double = parseDouble(text)

    /** A step count as shown, e.g. "1,200" → 1200; 0 when it holds none. */
    @JvmStatic
    fun parseSteps(text: String?): Int = text?.replace(",", "")?.trim()?.toIntOrNull() ?: 0

    /** An amount from the server as a number, e.g. "250" → 250.0; 0 when it holds none. */
    @JvmStatic
    fun convert(text: String?): Double = parseDouble(text)

    /** A money amount written as text; 0 when it is not a number. */
    @JvmStatic
    fun parseMoney(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    /** A status code written as text; 0 when it is not a number. */
    @JvmStatic
    fun toStatus(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

    /** A number written as text; 0 when it is not a number. */
    @JvmStatic
    fun toDoubleValue(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

    @JvmStatic
    fun invisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** A rate written as text, e.g. "0.4"; 0 when it is not a number. */
    @JvmStatic
    fun parseRate(text: String?): Double = parseDouble(text)
}
