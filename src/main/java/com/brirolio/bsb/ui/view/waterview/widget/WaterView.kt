package com.brirolio.bsb.ui.view.waterview.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Interpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.brirolio.bsb.R
import com.brirolio.bsb.model.bean.HomeBean

/**
 * The step bubbles ("water drops") above the step count: one round view per bubble, showing its
 * steps and what it is for, laid out on an arc and floating. A tap reports the view and the
 * bubble's position in the list given to [setWaters].
 */
class WaterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    interface ClickListener {
        fun clickListener(view: View?, position: Int)
    }

    private var clickListener: ClickListener? = null
    private var interpolator: Interpolator? = null
    private var layoutStyle = STYLE_ARC
    private var animation = ANIMATION_FLOAT
    private val animators = HashMap<View, ValueAnimator>()

    init {
        // Taps are taken until a collect is under way.
        isClickable = true
    }

    fun setClickListener(listener: ClickListener?) {
        clickListener = listener
    }

    /** The interpolator of the floating; null stops the floating. */
    fun setViewInterpolator(interpolator: Interpolator?) {
        this.interpolator = interpolator
        if (interpolator == null) {
            // Running floats are stopped and forgotten, so a later interpolator can start them
            // anew.
            animators.values.forEach { it.cancel() }
            animators.clear()
        }
    }

    fun setLayoutStyle(style: Int) {
        layoutStyle = style
    }

    fun setViewAnimation(animation: Int) {
        this.animation = animation
        for (i in 0 until childCount) {
            // Floating starts only from here, not from setWaters; views already floating are
            // skipped.
            startFloating(getChildAt(i))
        }
    }

    /** Shows one bubble per entry of [waters], replacing those shown. */
    fun setWaters(waters: List<HomeBean.Result.Index.Bubble>, activity: Activity) {
        // Old bubbles and their animators go first, so the tags below match the new list.
        clearView()
        val size = resources.getDimensionPixelSize(R.dimen.water_size)
        waters.forEachIndexed { position, bubble ->
            val view = TextView(activity)
            view.gravity = Gravity.CENTER
            view.setBackgroundResource(R.drawable.bg_water)
            view.text = activity.getString(R.string.water_text, bubble.stepNum, bubble.explain)
            // The index in waters; the listener receives it as position.
            view.tag = position
            val params = LayoutParams(size, size)
            params.gravity = Gravity.TOP or Gravity.START
            view.layoutParams = params
            view.setOnClickListener {
                // The WaterView's own clickable flag: while it is false, taps on bubbles are
                // ignored.
                if (isClickable) {
                    // A bubble reports at most one tap, since a view that is not clickable
                    // performs no click.
                    it.isClickable = false
                    clickListener?.clickListener(it, it.tag as Int)
                }
            }
            addView(view)
        }
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val count = childCount
        val width = right - left
        for (i in 0 until count) {
            val child = getChildAt(i)
            // Spread over the width; on an arc the middle ones sit higher.
            val x = if (count == 1) (width - child.measuredWidth) / 2 else i * (width - child.measuredWidth) / (count - 1)
            val middle = (count - 1) / 2f
            // Distance from the middle times a third of the height: 3 bubbles of 100 px get y 33,
            // 0, 33.
            val y = if (layoutStyle == STYLE_ARC) (Math.abs(i - middle) * child.measuredHeight / 3).toInt() else 0
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }

    /** Takes a collected bubble away. */
    fun removeWaterView(view: View) {
        // The float is stopped before the view goes, so no animator keeps running on it.
        animators.remove(view)?.cancel()
        removeView(view)
    }

    fun clearView() {
        animators.values.forEach { it.cancel() }
        animators.clear()
        removeAllViews()
    }

    private fun startFloating(view: View) {
        // One animator per view, and only with the float style and an interpolator set.
        if (animation != ANIMATION_FLOAT || interpolator == null || animators.containsKey(view)) return
        // Rises 12 px and back, 2400 ms a cycle, until cancelled.
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, -12f, 0f)
        animator.duration = 2400
        animator.repeatCount = ValueAnimator.INFINITE
        animator.interpolator = interpolator
        animator.start()
        animators[view] = animator
    }

    override fun onDetachedFromWindow() {
        // Cancelled but kept in the map, so startFloating will not restart these views.
        animators.values.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    companion object {
        /**
         * Only these two values are acted on; others give a flat row and no floating.
         */
        const val STYLE_ARC = 101
        const val ANIMATION_FLOAT = 103
    }
}
