/*
 * Builds a new HighlightController each time it is invoked, set up by kind with the target view,
 * an optional anchor, a step list and padding. Kinds 0 to 3 produce the same setup. Kind 4 uses
 * Start instead of Dismissing and its own padding, and any other kind differs only in padding.
 * Callers must keep the returned controller themselves.
 */
package com.fentalix.app.ui.bookdetail

import android.view.View
import com.google.android.material.internal.IntQuad
import app.highlight.HighlightController
import app.highlight.HighlightState
import util.DensityUtils

class HighlightRequestFactory : Function0<Any?> {

    /**
     * Chooses the setup in invoke; any value below 0 or above 4 takes the fallback branch.
     */
    val kind: Int
    val highlightView: View
    /**
     * May be null for every kind except 4, which dereferences it with !!.
     */
    val anchorView: View?

    constructor(highlightView: View, anchorView: View?, kind: Int) {
        this.kind = kind
        this.highlightView = highlightView
        this.anchorView = anchorView
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> HighlightController().apply {
                targetView = highlightView
                anchorView = this@HighlightRequestFactory.anchorView
                steps.run {
                    // Clearing first replaces whatever steps the controller starts with, so only
                    // these two remain, in this order.
                    clear()
                    addAll(listOf(HighlightState.End, HighlightState.Dismissing))
                }
                // The dp(...) results are truncated to Int; the other two entries are passed as
                // plain integers.
                padding = IntQuad(0, DensityUtils.dp(3).toInt(), DensityUtils.dp(-2).toInt(), 9)
            }
            1 -> HighlightController().apply {
                targetView = highlightView
                anchorView = this@HighlightRequestFactory.anchorView
                steps.run {
                    clear()
                    addAll(listOf(HighlightState.End, HighlightState.Dismissing))
                }
                padding = IntQuad(0, DensityUtils.dp(3).toInt(), DensityUtils.dp(-2).toInt(), 9)
            }
            2 -> HighlightController().apply {
                targetView = highlightView
                anchorView = this@HighlightRequestFactory.anchorView
                steps.run {
                    clear()
                    addAll(listOf(HighlightState.End, HighlightState.Dismissing))
                }
                padding = IntQuad(0, DensityUtils.dp(3).toInt(), DensityUtils.dp(-2).toInt(), 9)
            }
            3 -> HighlightController().apply {
                targetView = highlightView
                anchorView = this@HighlightRequestFactory.anchorView
                steps.run {
                    clear()
                    addAll(listOf(HighlightState.End, HighlightState.Dismissing))
                }
                padding = IntQuad(0, DensityUtils.dp(3).toInt(), DensityUtils.dp(-2).toInt(), 9)
            }
            4 -> HighlightController().apply {
                targetView = highlightView
                // Throws NullPointerException when no anchor was given.
                anchorView = this@HighlightRequestFactory.anchorView!!
                steps.run {
                    clear()
                    // The only kind whose step list is End followed by Start.
                    addAll(listOf(HighlightState.End, HighlightState.Start))
                }
                padding = IntQuad(DensityUtils.dp(-60).toInt(), DensityUtils.dp(5).toInt(), 0, 12)
            }
            else -> HighlightController().apply {
                targetView = highlightView
                anchorView = this@HighlightRequestFactory.anchorView
                steps.run {
                    clear()
                    addAll(listOf(HighlightState.End, HighlightState.Dismissing))
                }
                // Same as kinds 0 to 3 apart from these padding values.
                padding = IntQuad(0, DensityUtils.dp(-5).toInt(), DensityUtils.dp(-32).toInt(), 9)
            }
        }
    }

}
