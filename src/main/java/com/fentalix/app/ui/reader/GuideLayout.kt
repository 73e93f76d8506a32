/*
 * Wraps the reader guide layout in a FrameLayout and lets callers change its tip text. The layout
 * is inflated and added during construction, and setGuideTips writes into that child.
 */
package com.fentalix.app.ui.reader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.GuideTipsBinding
import com.fentalix.app.R
import util.DensityUtils

class GuideLayout(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    private val binding: GuideTipsBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.reader_guide_layout, this, false)
        addView(view)
        // Bound to the inflated child, so setGuideTips changes the text inside it rather than
        // anything on this frame.
        binding = GuideTipsBinding.bind(view)
        DensityUtils.dpToPx(40f)
    }

    fun setGuideTips(tips: String) {
        binding.textTips.text = tips
    }

}
