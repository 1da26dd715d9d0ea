package com.brirolio.bsb.ui.kit

import android.app.Activity
import android.app.AlertDialog
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.StepExchangeBean
import com.blankj.utilcode.util.ToastUtils

/** The user's grade on the home tab: its icon, and what a new grade brings. */
class GradeHelper(private val activity: Activity) {
    private var levelDialog: AlertDialog? = null

    /** Closes a grade dialog left open when the tab comes back. */
    fun refresh() {
        // Only drops the reference, and only once the activity is finishing; a dialog still
        // showing is not closed here.
        if (activity.isFinishing) {
            levelDialog = null
        }
    }

    /** The icon of grade [level] (1 to 5); grades outside are shown as the nearest one. */
    fun getGradeIcon(level: Int): Int = when {
        // Zero and negative grades take the first icon; the else branch takes 5 and above.
        level <= 1 -> R.drawable.ic_grade_1
        level == 2 -> R.drawable.ic_grade_2
        level == 3 -> R.drawable.ic_grade_3
        level == 4 -> R.drawable.ic_grade_4
        else -> R.drawable.ic_grade_5
    }

    /** Tells the user there are no steps to exchange yet. */
    fun showNoStepsToExchange(activity: Activity) {
        ToastUtils.showShort(activity.getString(R.string.no_steps_to_exchange))
    }

    /** Lists what the grades just reached bring. */
    fun showLevelResps(levels: List<StepExchangeBean.Result.LevelResps>) {
        // An empty list shows nothing, and no dialog is built on a finishing activity.
        if (levels.isEmpty() || activity.isFinishing) return
        // One grade per line, as name, full-width colon, description.
        val text = levels.joinToString("\n") { "${it.name}：${it.desc}" }
        levelDialog = AlertDialog.Builder(activity).setTitle(R.string.grade_up).setMessage(text)
            .setPositiveButton(R.string.confirm, null).show()
    }
}
