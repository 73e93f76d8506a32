/*
 * Item decoration that spaces the cells of a GridLayoutManager so that each column gets the same
 * total horizontal inset. This gives 19 dp gaps between columns and 19 dp at both outer edges,
 * plus 12 dp below each item. With any other layout manager only the superclass offsets apply.
 */
package com.fentalix.app.ui.library

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtils

class LibraryGridSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.layoutManager is GridLayoutManager) {
            val lm = parent.layoutManager as GridLayoutManager
            val maxSpan = lm.spanCount
            // The column index comes from the adapter position. The double modulo keeps it
            // non-negative when the position is -1: with 3 spans, (-1 % 3 + 3) % 3 = 2.
            val viewSpan = (parent.getChildAdapterPosition(view) % maxSpan + maxSpan) % maxSpan
            val itemSpace = DensityUtils.dpToPx(19f)
            val itemArround = DensityUtils.dpToPx(19f)
            val lRatio = viewSpan * 1f
            val leftDiv = 2 * itemArround + (maxSpan - 1) * itemSpace
            // Example in dp with 3 spans: leftDiv = 76, so each cell gets 25.33 in total. Column 0
            // gets left 19 and right 6.33, column 1 gets 12.67 and 12.67, and column 2 gets 6.33
            // and 19. Neighbouring insets then add up to 19, and toInt truncates the pixel values.
            val lDecor =
                    itemArround +
                            (itemSpace - leftDiv / maxSpan.toFloat()) * lRatio
            val rRatio = (viewSpan + 1) * 1f
            val rightDiv = 2 * itemArround + (maxSpan - 1) * itemSpace
            val rDecor = rRatio * rightDiv / maxSpan.toFloat() - itemSpace * lRatio - itemArround
            outRect.left = lDecor.toInt()
            outRect.right = rDecor.toInt()
            outRect.bottom = DensityUtils.dpToPx(12f).toInt()
        }
    }
}
