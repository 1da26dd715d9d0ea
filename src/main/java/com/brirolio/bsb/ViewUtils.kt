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
