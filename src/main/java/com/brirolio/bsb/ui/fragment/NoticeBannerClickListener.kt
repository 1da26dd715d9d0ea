package com.brirolio.bsb.ui.fragment

import android.support.v4.app.FragmentActivity
import android.support.v4.view.PagerAdapter
import android.widget.ImageView
import io.reactivex.functions.Consumer

/** A tap on a notice page opens what the notice links to, through the home tab that shows it. */
internal class NoticeBannerClickListener(
    private val notice: com.brirolio.bsb.model.bean.NoticeBean.Result,
    private val adapter: PagerAdapter,
    private val page: ImageView
) : Consumer<Any> {
    override fun accept(t: Any) {
        // Nothing happens when the page's context is not a FragmentActivity.
        val activity = page.context as? FragmentActivity ?: return
        // The activity's first HomeIndexFragment handles the tap. With none present, the tap does
        // nothing.
        activity.supportFragmentManager.fragments.filterIsInstance<HomeIndexFragment>().firstOrNull()?.handleNoticeClick(notice)
    }
}
