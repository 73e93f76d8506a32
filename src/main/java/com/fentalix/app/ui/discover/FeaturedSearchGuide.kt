/*
 * Supplies the highlight settings for a guide step that circles the search button of a
 * DiscoverFragment. Unlike the ranking guide, it targets the view object itself rather than an id,
 * so it holds the fragment and is invoked as a function. Each call builds a new parameter with a
 * circle offset by 5dp on both axes, a guide layout placed below the button and aligned to its
 * end, and a 400 ms fade-in.
 */
package com.fentalix.app.ui.discover

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.google.android.play.core.appupdate.ConversionHelpers
import com.fentalix.app.R
import util.DensityUtils as DimensUtils
import group.deny.highlight.shape.CircleShape
import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

internal class FeaturedSearchGuide(private val fragment: DiscoverFragment) :
    () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            // The binding is read when invoke runs, not when this object is built, so it must be
            // invoked while the fragment's view exists.
            highlightView = fragment.mBinding.imgMainSearch
            layoutView = R.layout.layout_featured_search_guide_view
            shape = CircleShape()
            offsetX = DimensUtils.dpToPx(5F)
            offsetY = DimensUtils.dpToPx(5F)
            setConstraints(Constraints.TopToBottomOf + Constraints.EndToEndOf)
            marginOffset = MarginOffset(top = ConversionHelpers.dpToPx(4), end = ConversionHelpers.dpToPx(8))
            val animation: Animation = AlphaAnimation(0F, 1F).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
            }
            enterAnim = animation
        }
    }
}
