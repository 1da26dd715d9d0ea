/*
 * Shows a game web page in a WebView, with a title and URL supplied through ARouter injection.
 * initView wires the back and close buttons and configures the WebView, and initData then loads
 * the URL, falling back to a fixed portal address. The WebViewClient handles every navigation
 * itself: http and https links reload in place with a Referer header, and other schemes go to the
 * system. pageUrl follows each page start, so the JavaScript bridge named "android" can check
 * which page is calling before it hands out user data. onDestroy detaches and destroys the
 * WebView.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.SimpleActivity
import com.brirolio.bsb.model.bean.UsergameBean
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.GsonUtil
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.TimeUtils
import com.brirolio.bsb.util.UserInfoUtil

import kotlinx.android.synthetic.main.activity_game_webview.*

@Route(path = "/jump/gameWebView")
class GameWebActivity : SimpleActivity() {

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.setStatusBarPadding(mActivity, findViewById(R.id.tb_game_webview))

    }

    override fun getLayout(): Int = R.layout.activity_game_webview

    // ARouter's generated injector sets this directly; @JvmField exposes it as a plain field for
    // that.
    @Autowired
    @JvmField
    var title: String? = ""

    @Autowired
    @JvmField
    var mUrl: String? = ""

    //当前页面的地址, js接口在子线程中读它判断来源
    @Volatile
    private var pageUrl: String? = null

    @SuppressLint("JavascriptInterface")
    override fun initView() {
        tv_game_back.setOnClickListener {
            checkCanGoBack()
        }

        tv_game_close.setOnClickListener {
            backActivity()
        }
        initWebView()
    }

    override fun initData() {
        // Null or empty falls back to the default portal. pageUrl is set before loading, so the
        // bridge has a value even before the first onPageStarted.
        if (TextUtils.isEmpty(mUrl)) {
            mUrl = "https://www.portal.example/"
        }
        tv_game_title.text = title
        pageUrl = mUrl
        wv_game.loadUrl(mUrl)
    }

    private fun checkCanGoBack() {
        val hitTestResult = wv_game.hitTestResult
        // The WebView goes back only when it has history and a hit-test result. Otherwise the
        // activity is left: for example, on the first page currentIndex is 0, so backActivity
        // runs.
        if (!wv_game.canGoBack() || hitTestResult == null) {
            backActivity()
        } else {
            val backForwardList = wv_game.copyBackForwardList()
            if (backForwardList.currentIndex > 0) {
                wv_game.goBack()
            } else {
                backActivity()
            }
        }
    }

    private fun initWebView() {
        val webSettings = wv_game.settings

        // Later assignments in this method override these: useWideViewPort ends up false.
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        //支持js
        webSettings.javaScriptEnabled = true
        //设置js接口
        wv_game.addJavascriptInterface(JSCallback(), "android")
        webSettings.domStorageEnabled = true

        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = false
        webSettings.displayZoomControls = false //隐藏原生的缩放控件
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新布局
        webSettings.loadWithOverviewMode = true
        // Pages always load from the network. Mixed content is blocked on API 21 and up, where the
        // setting exists.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.domStorageEnabled = true
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }


        //下载链接
        wv_game.setDownloadListener { url, _, _, _, _ ->
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }

        //覆盖url
        wv_game.webViewClient = object : WebViewClient() {
            // Records the new URL for the bridge's origin check and shows the progress bar.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pageUrl = url
                //页面开始加载
                ViewUtils.show(findViewById(R.id.progressBar))
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                //页面加载完成
                ViewUtils.hide(findViewById(R.id.progressBar))
            }
            // Always returns true, so the WebView never navigates on its own. http and https URLs
            // are reloaded with the Referer header. Any other scheme is sent as an ACTION_VIEW
            // intent and dropped quietly if no app can open it.
            @SuppressLint("Recycle")
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                val extraheaders = HashMap<String, String>()
                extraheaders["Referer"] = "https://pay.portal.example"

                if (url != null) {
                    if ((url.startsWith("http:") ||
                                url.startsWith("https:"))
                    ) {
                        view.loadUrl(url, extraheaders)
                    } else {
                        // pay://xxx://  app://xxx://
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            //没有能打开该链接的应用
                        }
                    }
                }
                return true
            }
        }
        wv_game.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The progress bar is hidden at 90 percent, which can be before onPageFinished.
                if (newProgress >= 90) {
                    //页面加载完成
                    ViewUtils.hide(findViewById(R.id.progressBar))
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press is handled (repeatCount 0); repeat events from a held key go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            checkCanGoBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    // Its methods are called from JavaScript on a WebView thread, not the UI thread, which is why
    // pageUrl is volatile.
    inner class JSCallback {

        @JavascriptInterface
        fun getUserInfo(): String {
            //用户信息只给应用自己的页面(https://*.portal.example)
            val page = Uri.parse(pageUrl ?: "")
            // Returns "{}" unless the page is https and its host is portal.example or a subdomain
            // of it. The leading dot makes "a.portal.example" pass while "xportal.example" fails,
            // and a null host becomes ".null", which fails.
            if (page.scheme != "https" || !".${page.host}".endsWith(".portal.example")) {
                return "{}"
            }
            // The user fields come from UserInfoUtil, and the version name comes from
            // TimeUtils.DateFormatter.
            val userGameInfoBean = UsergameBean()
            userGameInfoBean.setUnionId(UserInfoUtil.getThirdUid(mActivity))
            userGameInfoBean.setNickname(UserInfoUtil.nickname(mActivity))
            userGameInfoBean.setHeadImg(UserInfoUtil.headImg(mActivity))
            userGameInfoBean.setDeviceType("1")
            userGameInfoBean.setAppVersion(TimeUtils.DateFormatter.getVersionName(mActivity))
            return GsonUtil.bean2json(userGameInfoBean)
        }

        @JavascriptInterface
        fun toMeng(mengId: Int) {

        }

        @JavascriptInterface
        fun selectBrowser() {
            // Opens the URL this screen was launched with, not the current page, through a plain
            // VIEW intent.
            val intent = Intent()
            intent.action = "android.intent.action.VIEW"
            val contentUrl = Uri.parse(mUrl)
            intent.data = contentUrl
            startActivity(intent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (wv_game != null) {
            try {
                // The WebView is removed from its parent before it is destroyed; any exception
                // during teardown is only printed.
                val parent = wv_game.parent as ViewGroup
                parent.removeView(wv_game)
                wv_game.removeAllViews()
                wv_game.clearHistory()
                wv_game.clearView()
                wv_game.freeMemory()
                wv_game.destroy()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onResume() {
        super.onResume()
        // The page is tracked under the title shown in the toolbar.
        AnalyticsUtil.trackPageStart(mActivity, "首页", tv_game_title.text.toString())
    }


}
