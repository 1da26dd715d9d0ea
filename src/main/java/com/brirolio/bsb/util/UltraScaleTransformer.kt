package com.brirolio.bsb.util

import android.support.v4.view.ViewPager
import android.view.View

/** Shrinks pages as they leave the centre, down to [minScale] at one page away. */
class UltraScaleTransformer(private val minScale: Float) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // position is 0 for the centred page and ±1 one page away; past that the scale stays at
        // minScale. With minScale 0.8, position 0.5 gives 0.9.
        val offset = Math.min(1f, Math.abs(position))
        val scale = 1f - (1f - minScale) * offset
        page.scaleX = scale
        page.scaleY = scale
    }
}
