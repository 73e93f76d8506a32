// Stand-in for the guide-overlay library's highlight parameters (no registry serves the library): which view a guide
// step highlights, the hole's shape, padding and offset, and the tips view with the constraints that place it.
package guide

import android.view.View
import android.view.animation.Animation
import group.deny.highlight.shape.Shape

class HighlightParameter {
    /** The view to highlight, or [targetViewId] to look it up in the layer's root. */
    var highlightView: View? = null
    var targetViewId: Int = View.NO_ID

    /** The tips view, or [layoutView], a layout inflated into the mask. */
    var tipsView: View? = null
    var layoutView: Int = 0

    /** The hole's shape; null draws a plain rectangle. */
    var shape: Shape? = null

    /** Grows the hole on each side. */
    var horizontalPadding: Float = 0f
    var verticalPadding: Float = 0f

    /** Moves the hole from the view's bounds. */
    var offsetX: Float = 0f
    var offsetY: Float = 0f

    /** Where the tips view sits against the highlighted view; none means below it, start edges aligned. */
    val constraints: MutableList<Constraints> = mutableListOf()
    var marginOffset: MarginOffset = MarginOffset()

    /** Played on the tips view when the step shows. */
    var enterAnim: Animation? = null

    fun setConstraints(list: List<Constraints>) {
        constraints.clear()
        constraints.addAll(list)
    }
}

/** One edge of the tips view tied to an edge of the highlighted view; VERTICAL and HORIZONTAL centre it on the view. */
sealed class Constraints {
    object TopToTopOf : Constraints()
    object TopToBottomOf : Constraints()
    object StartToStartOf : Constraints()
    object EndToEndOf : Constraints()
    object VERTICAL : Constraints()
    object HORIZONTAL : Constraints()

    operator fun plus(other: Constraints): List<Constraints> = listOf(this, other)
}

/** Margins of the tips view in pixels: start and top move it right and down, end and bottom left and up. */
data class MarginOffset(val start: Int = 0, val top: Int = 0, val end: Int = 0, val bottom: Int = 0)
