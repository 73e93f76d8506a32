/*
 * Supplies the highlight settings for a guide step on the view with id featured_title_ranking. The
 * object is itself a function, so it can be passed wherever a () -> HighlightParameter is
 * expected. Each call builds a fresh parameter with a 15dp rounded rectangle and a guide layout
 * anchored top and start. The layout gets an 8dp top margin and a negative end margin, and fades
 * in over 400 ms.
 */
package com.fentalix.app.ui.discover

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.google.android.play.core.appupdate.ConversionHelpers
import com.fentalix.app.R
import util.DensityUtils
import group.deny.highlight.shape.RectShape
import guide.Constraints
import guide.HighlightParameter
import guide.MarginOffset

internal object FeaturedRankingGuide : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter().apply {
            targetViewId = R.id.featured_title_ranking
            layoutView = R.layout.layout_feature_ranking_guide_view
            shape = RectShape(DensityUtils.dpToPx(15F), DensityUtils.dpToPx(15F), 0F)
            setConstraints(Constraints.TopToTopOf + Constraints.StartToStartOf)
            marginOffset = MarginOffset(top = ConversionHelpers.dpToPx(8), end = ConversionHelpers.dpToPx(-10))
            // A new animation is created on every call, so two parameters never share one
            // Animation instance.
            val animation: Animation = AlphaAnimation(0F, 1F).apply {
                duration = 400
                interpolator = AccelerateDecelerateInterpolator()
            }
            enterAnim = animation
        }
    }
}
