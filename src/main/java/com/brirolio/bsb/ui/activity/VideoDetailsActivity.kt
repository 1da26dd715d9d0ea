/*
 * Shows one video. A router route delivers an id, initData asks the presenter for the video's
 * details, and showVideoDetailsResult fills the header, hands the play URL to the Aliyun player
 * view and adds the related videos to the list. Related videos and feed ads sit in two lists that
 * initView hands to RelatedVideoAdapter before any data arrives, so later loads only change those
 * lists in place and notify the adapter. Orientation changes and onResume switch the player
 * between a 16:9 portrait box and full-screen landscape. Start, stop and destroy callbacks are
 * passed on to the player view.
 */
package com.brirolio.bsb.ui.activity

import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.config.AppConfig
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.mvp.contract.VideoDetailsView
import com.brirolio.bsb.model.bean.VideoDetailsBean
import com.brirolio.bsb.presenter.VideoDetailsPresenter
import com.brirolio.bsb.ui.adapter.RelatedVideoAdapter
import com.brirolio.bsb.ui.view.AliYun.utils.ScreenUtils
import com.brirolio.bsb.ui.view.AliYun.widget.AliyunVodPlayerView
import com.brirolio.bsb.ui.view.player.config.PlayerConfig
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.widget.AdManagerHolder

/**
 * ARouter opens this screen by this path, and the generated syringe class copies the "id" extra
 * into id.
 */
@Route(path = "/jump/videoDetail")
class VideoDetailsActivity : BaseActivity<VideoDetailsView,VideoDetailsPresenter>(), VideoDetailsView {
    /**
     * initData passes the injected id to this presenter.
     */
    override var mPresenter = VideoDetailsPresenter()

    override fun getLayout(): Int {
        return R.layout.activity_video_details
    }

    @Autowired @JvmField
    var id:Int? = 0

    /**
     * Stays null until the first details result arrives. Until then the share buttons and profile
     * links do nothing.
     */
    private var mVideoDetailsBean:VideoDetailsBean?= null

    private var videoAdapter: RelatedVideoAdapter? = null
    /**
     * initAdapter hands this list object and adsList to the adapter. Later code only adds to or
     * clears them in place, then notifies it.
     */
    private var mVideoList: MutableList<VideoDetailsBean.Result.Video> = mutableListOf()
    private var adsList: MutableList<TTFeedAd> = mutableListOf()
    /**
     * Set in initData. While it is null, initTTAD requests no ads.
     */
    private var mTTAdNative: TTAdNative? = null

    /**
     * Pads the toolbar below the status bar, sets the title and makes the back button log a click
     * before finishing. The base class runs last.
     */
    override fun setStatusBar(){
        StatusBarUtil.setStatusBarPadding(mActivity,findViewById(R.id.tb_title))
        findViewById<TextView>(R.id.tv_title_name).text = "视频详情"
        findViewById<TextView>(R.id.tv_title_back).setOnClickListener {
            AnalyticsUtil.trackClick(mActivity, "视频", "视频详情", "返回按钮")
            finish()
        }
        super.setStatusBar()
    }

    /**
     * The adapter is created first so that the list has it before any result arrives. The player
     * is set up before the listeners that call into it.
     */
    override fun initView() {
        initAdapter()
        initAliyunPlayerView()
        initClickListener()
    }

    private fun initClickListener(){
        findViewById<ImageView>(R.id.tv_video_detail_share).setOnClickListener {
            // Each share button needs isLogin(true) and loaded details with a non-null id. The
            // four buttons differ only in the AppConfig.shareType they set (1 here, 4 for both
            // bottom buttons, 3 after replay) and in their analytics label.
            if (isLogin(true)&&mVideoDetailsBean!=null){
                mVideoDetailsBean?.result?.id?.let { videoId ->
                    AppConfig.shareType = 1
                    ShareUtils.share(mActivity, null, ShareRouteEnum.SHARE_VIDEO_PAGE_SHARING.code,"视频详情-分享按钮","",-1,"","","",videoId)
                }
            }
        }
        findViewById<TextView>(R.id.tv_video_detail_share_bg).setOnClickListener {
            if (isLogin(true)&&mVideoDetailsBean!=null){
                mVideoDetailsBean?.result?.id?.let { videoId ->
                    AppConfig.shareType = 4
                    ShareUtils.share(mActivity, null, ShareRouteEnum.SHARE_VIDEO_PAGE_SHARING.code,"视频详情-底部分享按钮","",-1,"","","",videoId)
                }
            }
        }
        findViewById<TextView>(R.id.tv_video_detail_share_btn).setOnClickListener {
            if (isLogin(true)&&mVideoDetailsBean!=null){
                mVideoDetailsBean?.result?.id?.let { videoId ->
                    AppConfig.shareType = 4
                    ShareUtils.share(mActivity, null, ShareRouteEnum.SHARE_VIDEO_PAGE_SHARING.code,"视频详情-底部分享按钮","",-1,"","","",videoId)
                }
            }
        }
        // Hides the end-of-video overlay that the completion listener showed, then restarts the
        // video.
        findViewById<TextView>(R.id.tv_video_detail_replay).setOnClickListener {
            ViewUtils.hide(findViewById<LinearLayout>(R.id.ll_video_detail_control))
            findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).replay()
            AnalyticsUtil.trackClick(mActivity, "视频", "视频详情", "重播")
        }
        findViewById<TextView>(R.id.tv_video_detail_replay_share).setOnClickListener {
            if (isLogin(true)&&mVideoDetailsBean!=null){
                mVideoDetailsBean?.result?.id?.let { videoId ->
                    AppConfig.shareType = 3
                    ShareUtils.share(mActivity, null, ShareRouteEnum.SHARE_VIDEO_PAGE_SHARING.code,"视频详情-重播分享按钮","",-1,"","","",videoId)
                }
            }
        }
        // 调转个人视频中心
        findViewById<ImageView>(R.id.iv_video_details_headimg).setOnClickListener {
            // Opens the uploader's video zone, passing the result's userId as friendId along with
            // the head image and name. It does nothing until details have loaded.
            mVideoDetailsBean?.run {
                result?.run {
                    ARouter.getInstance().build("/jump/videoZone").withInt("friendId",userId)
                        .withString("headImg",mVideoDetailsBean?.result?.headImage)
                        .withString("userName",mVideoDetailsBean?.result?.userName).navigation()
                }
            }
        }
        // Same navigation as tapping the head image.
        findViewById<TextView>(R.id.tv_video_user_name).setOnClickListener {
            mVideoDetailsBean?.run {
                result?.run {
                    ARouter.getInstance().build("/jump/videoZone").withInt("friendId",userId)
                        .withString("headImg",mVideoDetailsBean?.result?.headImage)
                        .withString("userName",mVideoDetailsBean?.result?.userName).navigation()
                }
            }
        }
        // 拦截控制层上的点击
        findViewById<LinearLayout>(R.id.ll_video_detail_control).setOnClickListener {
        }
        // This back arrow is only shown in landscape by updatePlayerViewMode. It asks the player
        // to leave full screen.
        findViewById<ImageView>(R.id.iv_video_details_back).setOnClickListener {
            findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).exitFullScreen()
        }
    }

    override fun initData() {
        // If id is null, no details are requested.
        id?.run {
            mPresenter.loadVideoDetails(this)
        }
        // initTTAD runs from showVideoDetailsResult and reads mTTAdNative, so ads are requested
        // only if this assignment has already happened.
        mTTAdNative = AdManagerHolder.getAdNative()
    }

    private fun initAliyunPlayerView() {
        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).keepScreenOn = true

        // Clears the shared PlayerConfig.playUrl. The actual source is set later through loadUrl.
        PlayerConfig.playUrl = ""
        val sdDir = Environment.getExternalStorageDirectory().absolutePath + "/video_save_cache"
        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).setPlayingCache(
            false,
            sdDir,
            60 * 60,
            500
        )

        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).setTheme(AliyunVodPlayerView.Theme.Orange)
        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).setAutoPlay(true)

        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).initPlayer()
        // When the video ends, shows the overlay with replay and share buttons. The replay button
        // hides it again.
        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).setOnCompletionListener(object : IAliyunVodPlayer.OnCompletionListener {
            override fun onCompletion() {
                ViewUtils.show(findViewById<LinearLayout>(R.id.ll_video_detail_control))
            }
        })
    }


    fun loadUrl(url: String) {
        val alsb = AliyunLocalSource.AliyunLocalSourceBuilder()
        alsb.setSource(url)
        val uri = Uri.parse(url)
        if ("rtmp" == uri.scheme) {
            alsb.setTitle("")
        }
        val source = alsb.build()
        findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).setLocalSource(source)
        AnalyticsUtil.trackClick(mActivity, "视频", "视频详情", "播放")

    }
    override fun showVideoDetailsResult(data: VideoDetailsBean?) {
        // Data must be non-null, or the !! throws. Related videos are appended to whatever
        // mVideoList already holds. The adapter is notified from the ad callbacks in initTTAD,
        // whether the ad load succeeds or fails.
        mVideoList.addAll(data!!.result.videos)
        // The ad request starts before the bean is stored and before the URL is loaded.
        initTTAD()
        mVideoDetailsBean = data
        loadUrl(data.result.playUrl)
        ImageLoader.loadImage(mActivity, data.result.headImage, findViewById<ImageView>(R.id.iv_video_details_headimg))
        findViewById<TextView>(R.id.tv_video_user_name).text = data.result.userName
        findViewById<TextView>(R.id.tv_video_detail_content).text = data.result.title
        // Logs an exposure event and a click event with the same video id and category.
        AnalyticsUtil.trackEvent(mActivity, "曝光", data.result.videoId, data.result.catName, "视频详情")
        AnalyticsUtil.trackEvent(mActivity, "点击", data.result.videoId, data.result.catName, "视频详情")

    }

    /**
     * Shows related videos and ads in a vertical list. The list's contents come from mVideoList
     * and adsList.
     */
    private fun initAdapter() {
        videoAdapter = RelatedVideoAdapter(mActivity,mVideoList,adsList)
        findViewById<RecyclerView>(R.id.rv_video_list).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_video_list).adapter = videoAdapter
    }


    private fun initTTAD() {
        // Asks for up to 2 feed ads with 640x320 images, with deep links allowed.
        val adSlot = AdSlot.Builder()
            .setCodeId("916726408")
            .setSupportDeepLink(true)
            .setImageAcceptedSize(640, 320)
            .setAdCount(2)
            .build()
        mTTAdNative?.loadFeedAd(adSlot,object : TTAdNative.FeedAdListener{
            override fun onError(code: Int, message: String) {
                // Still notifies the adapter, so that the related videos just appended are shown
                // without ads.
                videoAdapter?.notifyDataSetChanged()
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                // Each load replaces the previous ads. A null list leaves adsList empty.
                adsList.clear()
                ads?.run {
                    adsList.addAll(ads)
                }
                videoAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-lays out the player for the new orientation.
        updatePlayerViewMode()
    }


    /**
     * 更新视频view的显示模式，全屏和非全屏。
     */
    private fun updatePlayerViewMode() {
        // In portrait the player is given a 16:9 box. For a screen 1080 px wide, 1080 × 9 / 16 =
        // 607.5, which is truncated to 607 px high. The control overlay gets the same size so that
        // it covers the video exactly.
        if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (findViewById<AliyunVodPlayerView>(R.id.av_video_details_video) != null) {
                //                显示状态栏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                // View.VISIBLE is 0, so this clears every system UI flag that landscape set on the
                // player.
                findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).systemUiVisibility = View.VISIBLE

                //重新设置视频窗口的宽高比例
                var aliVcVideoViewLayoutParams = findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).layoutParams as RelativeLayout.LayoutParams
                aliVcVideoViewLayoutParams.height = (ScreenUtils.getScreenWidth(mActivity) * 9.0f / 16).toInt()
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<LinearLayout>(R.id.ll_video_detail_control).run {
                    // The same variable is reused for the overlay's params.
                    aliVcVideoViewLayoutParams = layoutParams as RelativeLayout.LayoutParams
                    aliVcVideoViewLayoutParams.height = (ScreenUtils.getScreenWidth(mActivity) * 9.0f / 16).toInt()
                    aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }

                // 显示视频信息
                ViewUtils.show(findViewById<RelativeLayout>(R.id.rl_bottom_info))
                // 显示title
                ViewUtils.show(findViewById<Toolbar>(R.id.tb_title))
                // 隐藏返回
                ViewUtils.hide(findViewById<ImageView>(R.id.iv_video_details_back))
            }

        } else if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, devices not in isStrangePhone get the full-screen window flag and
            // immersive sticky UI flags on both the player and the overlay. Listed devices keep
            // the status bar but still get full-size views. The info panel and toolbar are hidden
            // and the back arrow is shown, the reverse of portrait.
            if (findViewById<AliyunVodPlayerView>(R.id.av_video_details_video) != null) {
//                隐藏状态栏
                if (!isStrangePhone()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    findViewById<LinearLayout>(R.id.ll_video_detail_control).systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                //重新设置视频窗口的宽高比例
                var aliVcVideoViewLayoutParams = findViewById<AliyunVodPlayerView>(R.id.av_video_details_video)?.layoutParams as RelativeLayout.LayoutParams
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                findViewById<LinearLayout>(R.id.ll_video_detail_control)?.run {
                    aliVcVideoViewLayoutParams = layoutParams as RelativeLayout.LayoutParams
                    aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                ViewUtils.hide(findViewById<RelativeLayout>(R.id.rl_bottom_info))
                // 隐藏title
                ViewUtils.hide(findViewById<Toolbar>(R.id.tb_title))
                // 显示返回
                ViewUtils.show(findViewById<ImageView>(R.id.iv_video_details_back))
            }
        }
        // Logged on every call, including portrait and each onResume.
        AnalyticsUtil.trackClick(mActivity, "视频", "视频详情", "最大化")

    }

    // 这些机型横屏时不设置全屏标志
    private fun isStrangePhone(): Boolean {
        // Device names are compared case-insensitively. Because && binds tighter than ||, the "V4"
        // and "m1metal" entries match only when the manufacturer also matches.
        return (Build.DEVICE.equals("mx5", ignoreCase = true)
                || Build.DEVICE.equals("Redmi Note2", ignoreCase = true)
                || Build.DEVICE.equals("Z00A_1", ignoreCase = true)
                || Build.DEVICE.equals("hwH60-L02", ignoreCase = true)
                || Build.DEVICE.equals("hermes", ignoreCase = true)
                || Build.DEVICE.equals("V4", ignoreCase = true) && Build.MANUFACTURER.equals("Meitu", ignoreCase = true)
                || Build.DEVICE.equals("m1metal", ignoreCase = true) && Build.MANUFACTURER.equals("Meizu", ignoreCase = true))
    }

    override fun onResume() {
        super.onResume()
        // Page-view and resume analytics run before the layout is re-applied.
        AnalyticsUtil.trackPageView(mActivity, "视频", "视频详情")
        AnalyticsUtil.trackPageResume(mActivity)
        // Re-applies the layout for the current orientation, so returning to this screen while in
        // landscape restores full screen.
        updatePlayerViewMode()
        if (findViewById<AliyunVodPlayerView>(R.id.av_video_details_video) != null) {
            findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        AnalyticsUtil.trackPageEnd(mActivity, "视频", "视频详情")
        if (findViewById<AliyunVodPlayerView>(R.id.av_video_details_video) != null) {
            // Passes the stop to the player after the page-end event is logged.
            findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).onStop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (findViewById<AliyunVodPlayerView>(R.id.av_video_details_video) != null) {
            // Releases the player when the activity is destroyed.
            findViewById<AliyunVodPlayerView>(R.id.av_video_details_video).onDestroy()
        }
    }

}
