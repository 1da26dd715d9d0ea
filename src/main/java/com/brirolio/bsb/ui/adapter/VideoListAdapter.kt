package com.brirolio.bsb.ui.adapter

import android.app.Activity
import android.widget.ImageView
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.OtherPersonIndexListInfoBean
import com.brirolio.bsb.model.bean.VideoInfoListBean
import com.brirolio.bsb.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The rows of a video list: cover, title, uploader and plays. It shows the video tab's rows and an
 * uploader's rows, whose cover is a child click (the uploader's page opens the video from it).
 */
@Suppress("UNCHECKED_CAST")
class VideoListAdapter(
    private val activity: Activity,
    data: MutableList<*>
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_video_list, data as MutableList<Any>) {

    /**
     * Only the two row types below are bound; items of any other type are not.
     */
    override fun convert(helper: BaseViewHolder, item: Any) {
        when (item) {
            is VideoInfoListBean.Result.Data -> show(helper, item.title, item.userName, item.playNum, item.duration, item.imgUrl)
            is OtherPersonIndexListInfoBean.Result.Data -> {
                show(helper, item.title, item.userName, item.playNum, item.duration, item.imgUrl)
                // Only uploader rows register the cover as a child click. There a cover tap goes
                // to the item-child listener, not the row's item click.
                helper.addOnClickListener(R.id.iv_video_list)
            }
        }
    }

    /**
     * Shared by both row types, which carry the same fields in different classes.
     */
    private fun show(helper: BaseViewHolder, title: String, userName: String, playNum: Int, duration: String, imgUrl: String) {
        helper.setText(R.id.tv_video_list_title, title)
            .setText(R.id.tv_video_list_name, userName)
            .setText(R.id.tv_video_list_popularity, activity.getString(R.string.video_plays, playNum))
            .setText(R.id.tv_video_list_time, duration)
        ImageLoader.loadImage(activity, imgUrl, R.drawable.placeholder, helper.getView<ImageView>(R.id.iv_video_list))
    }
}
