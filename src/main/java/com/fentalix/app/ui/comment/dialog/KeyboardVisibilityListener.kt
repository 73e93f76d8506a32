/*
 * Compares the window's visible height on each global layout pass with the last recorded height to
 * detect the soft keyboard closing. On a close it calls PostCommentDialog.onKeyboardHidden unless
 * the dialog reports a pending layout. The caller supplies the Rect and the IntRef, so the
 * recorded height carries over between passes.
 */
package com.fentalix.app.ui.comment.dialog

import android.graphics.Rect
import android.view.ViewTreeObserver
import kotlin.jvm.internal.Ref

class KeyboardVisibilityListener(
    val dialog: PostCommentDialog,
    val visibleRect: Rect,
    val lastHeight: Ref.IntRef,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val rootView = dialog.rootView
        rootView.getWindowVisibleDisplayFrame(visibleRect)
        val currentHeight = visibleRect.height()

        // A stored height of 0 means there is no baseline yet, so the first pass only records one.
        if (lastHeight.element == 0) {
            lastHeight.element = currentHeight
            return
        }

        // a change of more than 200 px in visible height means the keyboard was shown or hidden
        val diff = lastHeight.element - currentHeight
        when {
            diff > 200 -> {
                lastHeight.element = currentHeight
            }
            // Growth beyond 200 px counts as the keyboard hiding: going from 1200 to 1900 gives
            // -700. Shifts within 200 px leave the baseline unchanged.
            diff < -200 -> {
                lastHeight.element = currentHeight
                if (!dialog.hasPendingLayout) {
                    dialog.onKeyboardHidden()
                }
            }
        }
    }
}
