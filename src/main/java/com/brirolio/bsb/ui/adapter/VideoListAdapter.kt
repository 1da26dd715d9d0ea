package com.brirolio.bsb.ui.adapter

import android.app.Activity
import android.widget.ImageView
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.VideoInfoListBean
import com.brirolio.bsb.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/** The rows of a video list: cover, title, uploader and plays. */
class VideoListAdapter(
    private val activity: Activity,
    data: MutableList<VideoInfoListBean.Result.Data>
) : BaseQuickAdapter<VideoInfoListBean.Result.Data, BaseViewHolder>(R.layout.item_video_list, data) {

    override fun convert(helper: BaseViewHolder, item: VideoInfoListBean.Result.Data) {
        helper.setText(R.id.tv_video_list_title, item.title)
            .setText(R.id.tv_video_list_name, item.userName)
            .setText(R.id.tv_video_list_popularity, activity.getString(R.string.video_plays, item.playNum))
            .setText(R.id.tv_video_list_time, item.duration)
        ImageLoader.loadImage(activity, item.imgUrl, R.drawable.placeholder, helper.getView<ImageView>(R.id.iv_video_list))
    }
}
