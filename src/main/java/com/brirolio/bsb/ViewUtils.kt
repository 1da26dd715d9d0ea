@file:JvmName("ViewUtils")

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

/** Clicks on the view, at most one within each [seconds]-second window. */
fun clicks(view: View, seconds: Long): Observable<Any> =
    RxView.clicks(view).throttleFirst(seconds, TimeUnit.SECONDS)

fun hideToolbar(toolbar: Toolbar) {
    toolbar.visibility = View.GONE
}

/** A money amount written as text; 0 when it is not a number. */
fun parseMoney(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0

/** A status code written as text; 0 when it is not a number. */
fun toStatus(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0

/** A number written as text; 0 when it is not a number. */
fun toDoubleValue(text: String?): Double = text?.trim()?.toDoubleOrNull() ?: 0.0
