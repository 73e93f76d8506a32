/*
 * Builds a value on demand as a Function0, with kind choosing what to build from target. Kind 0
 * inflates dialog_book_info with a BookInfoDialogFragment's inflater and binds it. Kind 1 reads
 * that fragment's is_folder_book argument. Any other kind builds a HighlightController for the
 * library drag guide around a view held in a Ref.ObjectRef. Each invoke builds a new result, since
 * nothing is cached here.
 */
package com.fentalix.app.ui.library

import com.fentalix.app.R
import app.binding.BookShelfItemBinding
import app.highlight.HighlightController
import app.highlight.HighlightState
import group.deny.highlight.shape.HighlightShape
import util.DensityUtils
import android.view.View
import com.google.android.material.internal.IntQuad
import kotlin.jvm.internal.Ref

/**
 * target must be of the class that kind expects, or the casts in invoke throw.
 */
class LibraryLazyValue(target: Any?, kind: Int) :
    Function0<Any?> {
    private val target: Any?
    private val kind: Int
    override fun invoke(): Any? {
        when (kind) {
            // Inflating with no parent and attachToRoot false leaves the view detached, for the
            // dialog to place.
            0 -> return ((target as BookInfoDialogFragment?)!!).layoutInflater
                .inflate(R.layout.dialog_book_info, null, false)
                .let {
                    BookShelfItemBinding.bind(
                        it
                    )
                }

            // Missing arguments or a missing key both give false.
            1 -> return ((target as BookInfoDialogFragment?)!!).arguments?.getBoolean("is_folder_book",
                false) ?: false

            else -> {
                // Guide highlighting the dragged view in the library
                val controller = HighlightController()
                // The view is read from the ObjectRef when invoke runs, so it must be set by then.
                controller.targetView = (target as Ref.ObjectRef<*>).element as View
                controller.stepIndex =
                    R.layout.layout_library_drag_long_click_guide
                controller.shape =
                    HighlightShape(DensityUtils.dp(8.0f).toFloat(), DensityUtils.dp(8.0f).toFloat(), 0f)
                controller.startX = DensityUtils.dp(2.5f)
                controller.startY = DensityUtils.dp(1.5f)
                // The controller's steps are replaced, not added to, with End followed by Start.
                val states = listOf(
                    HighlightState.End,
                    HighlightState.Start
                )
                val steps = controller.steps
                steps.clear()
                steps.addAll(states)
                controller.padding = IntQuad(
                    0,
                    DensityUtils.dp(4).toInt(),
                    0,
                    13
                )
                return controller
            }
        }
    }

    init {
        this.target = target
        this.kind = kind
    }
}
