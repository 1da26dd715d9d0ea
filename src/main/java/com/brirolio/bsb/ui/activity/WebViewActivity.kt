/*
 * Opens the URL extra in a WebView with JavaScript on, under the TITLE extra as heading. Back
 * first walks the page history and leaves the screen only when no history is left.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirolio.bsb.R
import com.brirolio.bsb.base.SimpleActivity

/**
 * Shows the web page given under [URL], with the title given under [TITLE].
 */
@Route(path = "/jump/webView")
class WebViewActivity : SimpleActivity() {

    override fun getLayout(): Int = R.layout.activity_webview

    override fun initView() {
        findViewById<TextView>(R.id.tv_web_back)!!.setOnClickListener { onBackPressed() }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        findViewById<TextView>(R.id.tv_web_title)!!.text = intent.getStringExtra(TITLE)
        val webView = findViewById<WebView>(R.id.webview)!!
        webView.settings.javaScriptEnabled = true
        // With a WebViewClient set, the links the page follows load inside this WebView instead of
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        // A missing URL extra loads an empty string.
        webView.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(R.id.webview)!!
        // For example, after following two links, two back presses return to the first page and a
        // third leaves the screen.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            backActivity()
        }
    }

    companion object {
        val TITLE = "title"
        val URL = "url"
    }
}
