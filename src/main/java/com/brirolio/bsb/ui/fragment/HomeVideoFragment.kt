/*
 * Lists videos in a RecyclerView fed by VideoListPresenter. load records the requested page in
 * pageNum, and showVideoList uses it to decide between replacing the list (page 1) and appending
 * (later pages). refreshComplete then ends the pull or load spinner and turns paging on or off.
 * Refresh and load-more call load without the loading indicator, while initData shows it for the
 * first page. A tap routes to the video's details by id.
 */
package com.brirolio.bsb.ui.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.R
import com.brirolio.bsb.ViewUtils
import com.brirolio.bsb.base.BaseFragment
import com.brirolio.bsb.model.bean.VideoInfoListBean
import com.brirolio.bsb.mvp.contract.VideoListContract
import com.brirolio.bsb.mvp.contract.VideoListView
import com.brirolio.bsb.presenter.VideoListPresenter
import com.brirolio.bsb.ui.adapter.VideoListAdapter
import com.brirolio.bsb.util.TimeUtils
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Video tab of the main screen: the server's videos, page by page; pulling down reloads, scrolling
 * to the end loads the next page, and a tap opens the video.
 */
class HomeVideoFragment : BaseFragment<VideoListView, VideoListContract>(), VideoListView {
    override var mPresenter: VideoListContract = VideoListPresenter()
    private val videos = mutableListOf<VideoInfoListBean.Result.Data>()
    private var adapter: VideoListAdapter? = null
    /**
     * The page last requested. A value of 1 means the next result replaces the list.
     */
    private var pageNum = 1

    override fun getLayout(): Int = R.layout.fragment_home_video

    override fun loadData() {
    }

    /**
     * Looked up on every access, so it can only be used once the view exists.
     */
    private val refresh: SmartRefreshLayout
        get() = view!!.findViewById(R.id.smart_video_refresh)!!

    override fun initView() {
        view!!.findViewById<ClassicsHeader>(R.id.c_header_video).setLastUpdateText(
            getString(R.string.last_update, TimeUtils.DateFormatter.format(System.currentTimeMillis())))
        refresh.setOnRefreshListener { load(1, false) }
        // Requests the page after the last one asked for. For example, after page 2, load-more
        // asks for page 3.
        refresh.setOnLoadMoreListener { load(pageNum + 1, false) }
        val list = view!!.findViewById<RecyclerView>(R.id.rv_video_list)
        list.layoutManager = LinearLayoutManager(mActivity)
        // The adapter is given the videos list itself, so changes to that list appear after a
        // notify.
        adapter = VideoListAdapter(mActivity!!, videos)
        adapter!!.setOnItemClickListener { _, _, position ->
            ARouter.getInstance().build("/jump/videoDetail").withInt("id", videos[position].id).navigation(mActivity)
        }
        list.adapter = adapter
    }

    override fun initData() {
        load(1, true)
    }

    private fun load(page: Int, showLoading: Boolean) {
        // Set before the result arrives, so showVideoList can tell a reload from a further page.
        pageNum = page
        mPresenter.loadVideoList(page, PAGE_SIZE, emptyList(), showLoading)
    }

    override fun showVideoList(data: VideoInfoListBean) {
        // A page-1 result replaces the list, and any other page appends to it.
        if (pageNum == 1) {
            videos.clear()
        }
        videos.addAll(data.result.data)
        // The whole list is refreshed, because it may have been cleared as well as extended.
        adapter!!.notifyDataSetChanged()
        // The empty-state text follows the list after each result: shown when there are no videos,
        // hidden otherwise.
        if (videos.isEmpty()) {
            ViewUtils.show(view!!.findViewById<View>(R.id.tv_video_empty))
        } else {
            ViewUtils.hide(view!!.findViewById<View>(R.id.tv_video_empty))
        }
    }

    override fun refreshComplete(canLoadMore: Boolean) {
        refresh.finishRefresh()
        // Marks the load-more as finished successfully, then canLoadMore decides whether scrolling
        // to the end can load again.
        refresh.finishLoadMore(true)
        refresh.setEnableLoadMore(canLoadMore)
    }

    companion object {
        /**
         * Number of videos asked for per page.
         */
        private const val PAGE_SIZE = 10
    }
}
