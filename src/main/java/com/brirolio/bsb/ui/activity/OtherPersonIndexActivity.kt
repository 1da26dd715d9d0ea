/*
 * Shows another user's home page: a header with avatar and name, and a paged list of that user's
 * videos. Intent values set by the injector fill the header at once, and loadUserInfo later
 * overwrites them through showUserInfoResult. Video pages come back through
 * showVideoDetailsResult, which appends to mVideoList. The adapter holds that same list, so every
 * change is followed by notifyDataSetChanged. initData builds the adapter before it sends any
 * request, so a reply always finds the adapter in place.
 */
package com.brirolio.bsb.ui.activity

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.brirolio.bsb.R
import com.brirolio.bsb.base.BaseActivity
import com.brirolio.bsb.config.ShareRouteEnum
import com.brirolio.bsb.model.bean.OtherPersonIndexListInfoBean
import com.brirolio.bsb.model.bean.PersonIndexUserInfoBean
import com.brirolio.bsb.presenter.OtherPersonIndexPresenter
import com.brirolio.bsb.mvp.view.OtherPersonIndexView
import com.brirolio.bsb.ui.adapter.VideoListAdapter
import com.brirolio.bsb.ui.kit.RefreshUtils
import com.brirolio.bsb.util.AnalyticsUtil
import com.brirolio.bsb.util.ImageLoader
import com.brirolio.bsb.util.ShareUtils
import com.brirolio.bsb.util.StatusBarUtil
import com.brirolio.bsb.util.TimeUtils
import com.brirolio.bsb.util.log.LogUtil
import com.brirolio.bsb.util.loadimage.CircleBorderTransformation
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.header.ClassicsHeader

import java.util.ArrayList

/**
 * 个人主页
 */
@Route(path = "/jump/videoZone")
class OtherPersonIndexActivity : BaseActivity<OtherPersonIndexView, OtherPersonIndexPresenter>(), OtherPersonIndexView {

    /**
     * Built in initAdapter over mVideoList itself, so appending to or clearing the list changes
     * what the adapter shows.
     */
    private var videoAdapter: VideoListAdapter? = null

    /**
     * Next page to request: it starts at 1, showVideoDetailsResult increments it and
     * pull-to-refresh resets it; after two pages have arrived it is 3.
     */
    private var pageNum: Int = 1
    private var pageSize: Int = 10

    /**
     * Changed in place only, because the adapter holds this instance; assigning a new list would
     * leave the adapter on the old one.
     */
    private var mVideoList: MutableList<OtherPersonIndexListInfoBean.Result.Data> = ArrayList()

    /**
     * Load-more requests are sent only while this is true.
     */
    private var isCanLoadMore: Boolean = true
    /**
     * Stays 0 when the intent has no "friendId" extra; a null here means no request is ever sent.
     */
    @Autowired
    @JvmField
    var friendId: Int? = 0
    /**
     * Used for the header images until the user-info reply arrives.
     */
    @Autowired
    @JvmField
    var headImg: String? = ""
    @Autowired
    @JvmField
    var userName: String? = ""

    override var mPresenter: OtherPersonIndexPresenter = OtherPersonIndexPresenter()


    override fun getLayout(): Int = R.layout.activity_other_person_index

    override fun setStatusBar() {
        StatusBarUtil.setStatusBarPadding(mActivity, findViewById<Toolbar>(R.id.tb_title))
        findViewById<TextView>(R.id.tv_title_name).text = "个人主页"
        findViewById<TextView>(R.id.tv_title_back).setOnClickListener {
            finish()
        }
        super.setStatusBar()
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        findViewById<SmartRefreshLayout>(R.id.smart_video_refresh).setEnableRefresh(true)
        // Stamps the refresh header with the time the view was created.
        findViewById<ClassicsHeader>(R.id.c_header_video).setLastUpdateText("最后更新：" + TimeUtils.DateFormatter.format(System.currentTimeMillis()))
        // Draws the avatar as a circle with a 2f white border, and falls back to the default
        // avatar if the load fails.
        Glide.with(mActivity)
                .load(headImg)
                .error(R.drawable.ic_default_avatar)
                .apply(RequestOptions().transform(CircleBorderTransformation(mActivity, 2f, Color.WHITE)))
                .into(findViewById<ImageView>(R.id.iv_otherperson_headimg))
        findViewById<TextView>(R.id.tv_otherperson_username).text = userName
        // The background image is loaded only when an avatar URL was passed in.
        headImg?.let {
            ImageLoader.loadImage(mActivity, it, findViewById<ImageView>(R.id.iv_headimg_bg))
        }
        initClickerListener()
    }

    private fun initClickerListener() {
        findViewById<TextView>(R.id.tv_otherperson_share).setOnClickListener {
            if (isLogin(true)) {
                val urlList = arrayOfNulls<String>(1)
                // Snapshots the rl_topInfo block, inserts it into the media store and logs the
                // resulting URI.
                urlList[0] = Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, getViewBitmap(findViewById<RelativeLayout>(R.id.rl_topInfo)), null, null)).toString()
                LogUtil.log("链接", *urlList)
                // Shares the home page with friendId as a string, plus a URI from a fresh
                // media-store insert of the same snapshot.
                ShareUtils.share(mActivity, this, ShareRouteEnum.SHARE_PERSONAL_HOME_PAGE.code, "个人视频列表页-分享主页给好友", "", -1, "", "", "", 0, friendId!!.toString(), Uri.parse(MediaStore.Images.Media.insertImage(contentResolver, getViewBitmap(findViewById<RelativeLayout>(R.id.rl_topInfo)), "", "")).toString())
            }
        }
    }

    override fun initData() {
        initAdapter()
        findViewById<SmartRefreshLayout>(R.id.smart_video_refresh).setOnRefreshListener {
            // The list is emptied before the first page returns, so the adapter holds no rows
            // until the reload lands; it is told at once, so no row on screen points past the list.
            mVideoList.clear()
            videoAdapter?.notifyDataSetChanged()
            // The reload asks for page 1 again; when it arrives, showVideoDetailsResult moves
            // pageNum to 2.
            pageNum = 1
            friendId?.let { id -> mPresenter.loadVideoList(pageNum, pageSize, id) }
        }
        findViewById<SmartRefreshLayout>(R.id.smart_video_refresh).setOnLoadMoreListener {
            if (isCanLoadMore) {
                // pageNum already names the next page, because it was incremented when the
                // previous page arrived.
                friendId?.let { id -> mPresenter.loadVideoList(pageNum, pageSize, id) }
            }
        }
        // Both first requests go out together, and their replies may come back in either order.
        friendId?.let { mPresenter.loadVideoList(pageNum, pageSize, it) }
        friendId?.let { mPresenter.loadUserInfo(it) }
    }

    override fun showVideoDetailsResult(data: OtherPersonIndexListInfoBean?) {
        // Increments before appending, so a later load-more asks for the following page; a null
        // data here throws.
        pageNum++
        mVideoList.addAll(data!!.result.data)
        videoAdapter?.notifyDataSetChanged()
        // The listener is set again on every page; position indexes mVideoList directly, which
        // works because it is the adapter's own list.
        videoAdapter?.setOnItemChildClickListener { _, view, position ->
            gotoActivity("/jump/videoDetail", "id", mVideoList[position].id)
            AnalyticsUtil.trackClick(mActivity, "视频", "个人主页", "视频播放")
            AnalyticsUtil.trackEvent(mActivity, "点击", mVideoList[position].videoId, mVideoList[position].catName, "个人视频主页")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun showUserInfoResult(data: PersonIndexUserInfoBean) {
        // Server values replace the name and avatar taken from the intent.
        findViewById<TextView>(R.id.tv_otherperson_id).text = "ID:" + data.result.userOut
        findViewById<TextView>(R.id.tv_otherperson_username).text = data.result.userName
        ImageLoader.loadImage(mActivity, data.result.headImage, findViewById<ImageView>(R.id.iv_headimg_bg))
        Glide.with(mActivity)
                .load(data.result.headImage)
                .error(R.drawable.ic_default_avatar)
                .apply(RequestOptions().transform(CircleBorderTransformation(mActivity, 2f, Color.WHITE)))
                .into(findViewById<ImageView>(R.id.iv_otherperson_headimg))
    }

    override fun refreshComplete(canLoadMore: Boolean) {
        // Passes canLoadMore to RefreshUtils to end the current refresh or load-more.
        RefreshUtils.finishRefresh(findViewById(R.id.smart_video_refresh), canLoadMore)
    }

    private fun initAdapter() {
        // Wraps mVideoList itself rather than a copy.
        videoAdapter = VideoListAdapter(mActivity, mVideoList)
        findViewById<RecyclerView>(R.id.rv_video_list).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_video_list).adapter = videoAdapter
    }

    /**
     * Copies the view's drawing cache into a new bitmap; null if no cache could be built.
     */
    private fun getViewBitmap(v: View): Bitmap? {
        // Clears focus and pressed state so they don't show in the snapshot.
        v.clearFocus()
        v.isPressed = false
        // Saves the caching flag and background color so they can be restored after the capture.
        val willNotCache = v.willNotCacheDrawing()
        v.setWillNotCacheDrawing(false)
        val color = v.drawingCacheBackgroundColor

        // A zero background color builds the cache without a fill; any old cache built with a
        // color is destroyed so the rebuild uses the new setting.
        v.drawingCacheBackgroundColor = 0
        if (color != 0) {
            v.destroyDrawingCache()
        }
        v.buildDrawingCache()
        val cacheBitmap = v.drawingCache
        if (cacheBitmap == null) {
            return null
        }
        // Copied because the drawing cache is destroyed on the next line.
        val bitmap = Bitmap.createBitmap(cacheBitmap)
        // Restore the view
        v.destroyDrawingCache()
        v.setWillNotCacheDrawing(willNotCache)
        v.drawingCacheBackgroundColor = color
        return bitmap
    }
    override fun onResume() {
        super.onResume()

        // Records a page-start event on every resume, not only on first open.
        AnalyticsUtil.trackPageStart(mActivity,"视频","个人主页")
    }
}
