/*
 * Mixes related videos with feed ads in one list. One ad can follow each full group of three
 * videos, as long as ads remain. adsShown caps the number of ads, isAd picks the ad positions, and
 * binding maps a video position back to its list index by subtracting the ads placed before it.
 * Tapping a video row routes to its details by id.
 */
package com.brirolio.bsb.ui.adapter

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.VideoDetailsBean
import com.brirolio.bsb.util.ImageLoader
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The related videos of a video, with the feed ads loaded for them: an ad after every three videos
 * while ads remain. A video opens its own details.
 */
class RelatedVideoAdapter(
    private val activity: Activity,
    private val videos: MutableList<VideoDetailsBean.Result.Video>,
    private val ads: MutableList<TTFeedAd>
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * One ad per complete group of three videos, capped by the ads loaded. For example, 7 videos
     * and 5 ads give min(5, 2) = 2.
     */
    private fun adsShown() = Math.min(ads.size, videos.size / 3)

    /**
     * Positions 3, 7, 11 and so on are ads, but only the first adsShown of them. With 2 ads shown,
     * position 11 is a video.
     */
    private fun isAd(position: Int) = position % 4 == 3 && position / 4 < adsShown()

    override fun getItemCount() = videos.size + adsShown()

    override fun getItemViewType(position: Int) = if (isAd(position)) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layout = if (viewType == 1) R.layout.item_video_ad else R.layout.item_video_list
        return BaseViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (isAd(position)) {
            // position / 4 gives the ad's order: position 3 takes ads[0], position 7 takes ads[1].
            val ad = ads[position / 4]
            holder.setText(R.id.tv_ad_title, ad.title).setText(R.id.tv_ad_desc, ad.description)
            return
        }
        // Subtracts the ads before this position, capped at adsShown. For 7 videos and 2 ads (9
        // rows), position 8 gives min(9 / 4, 2) = 2, so video index 6.
        val video = videos[position - Math.min((position + 1) / 4, adsShown())]
        holder.setText(R.id.tv_video_list_title, video.title)
            .setText(R.id.tv_video_list_name, video.userName)
            .setText(R.id.tv_video_list_popularity, activity.getString(R.string.video_plays, video.playNum))
            .setText(R.id.tv_video_list_time, video.duration)
        ImageLoader.loadImage(activity, video.imgUrl, R.drawable.placeholder, holder.getView(R.id.iv_video_list))
        holder.itemView.setOnClickListener {
            ARouter.getInstance().build("/jump/videoDetail").withInt("id", video.id).navigation(activity)
        }
    }
}
