/*
 * Shows the picked feedback pictures, followed by an add tile while fewer than three are picked.
 * Picture rows are bound through convert. The add tile has no entry in data, so onBindViewHolder
 * binds it itself, and click handlers tell the two apart with isAddItem.
 */
package com.brirolio.bsb.ui.adapter

import android.widget.ImageView
import com.brirolio.bsb.R
import com.brirolio.bsb.util.ImageLoader
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia

/**
 * The feedback's pictures, each with its remove mark, and after them an add tile while fewer than
 * three are picked.
 */
class FeedbackImageAdapter : BaseQuickAdapter<LocalMedia, BaseViewHolder>(R.layout.item_feedback_image, ArrayList()) {

    /**
     * For example, two pictures give three rows with the add tile at position 2; three pictures
     * give three rows and no add tile.
     */
    override fun getItemCount(): Int = data.size + if (data.size < MAX_IMAGES) 1 else 0

    /**
     * Every row has the same view type, so the add tile reuses the picture layout.
     */
    override fun getItemViewType(position: Int): Int = 0

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (isAddItem(position)) {
            holder.setImageResource(R.id.iv_item_feedback_image, R.drawable.ic_feedback_add)
                .setGone(R.id.tv_feedback_remove, false)
                .addOnClickListener(R.id.iv_item_feedback_image)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun convert(helper: BaseViewHolder, item: LocalMedia) {
        // The compressed file is shown when there is one; otherwise the original path is shown.
        ImageLoader.loadImage(mContext, item.compressPath ?: item.path, R.drawable.ic_placeholder,
            helper.getView<ImageView>(R.id.iv_item_feedback_image))
        helper.setGone(R.id.tv_feedback_remove, true)
            .addOnClickListener(R.id.iv_item_feedback_image, R.id.tv_feedback_remove)
    }

    /** Whether the item at [position] is the add tile. */
    fun isAddItem(position: Int): Boolean = position == data.size

    fun setImages(images: List<LocalMedia>) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter's
        // data.
        setNewData(ArrayList(images))
    }

    private companion object {
        const val MAX_IMAGES = 3
    }
}
