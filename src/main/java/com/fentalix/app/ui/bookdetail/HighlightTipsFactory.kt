/*
 * Each call builds new HighlightOptions that highlight highlightView next to anchorView, using the
 * Basic constraint group.
 */
package com.fentalix.app.ui.bookdetail

import android.view.View
import com.google.android.play.core.appupdate.ConversionHelpers
import highlight.ArrowConfiguration
import highlight.Constraint
import highlight.HighlightOptions

internal class HighlightTipsFactory(
    private val highlightView: View,
    private val anchorView: View,
) : () -> HighlightOptions {
    override fun invoke(): HighlightOptions {
        return HighlightOptions()
            .highlightedContainer(highlightView)
            .anchorView(anchorView)
            .positions(Constraint.Group.of(Constraint.Basic))
            .arrowConfiguration(
                ArrowConfiguration(
                    width = ConversionHelpers.dpToPx(3),
                    height = ConversionHelpers.dpToPx(-2),
                ),
            )
    }
}
