/*
 * Sets spacing around RecyclerView items, with the constructor index choosing one of three
 * layouts. Each branch first calls super, which zeroes the rect, then sets a left inset for every
 * item and a right inset only for the last item. The last position comes from the size of items,
 * not from the adapter. Sizes are given in dp and converted to pixels through DensityUtils.
 */
package app.framework.common.ui.reader_group.payment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtils

class PaymentItemDecoration(
    val items: List<*>,
    val index: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (index) {
            0 -> {
                super.getItemOffsets(outRect, view, parent, state)
                // The when takes the first matching branch. With a single item, position 0 matches
                // first, so that branch also sets the right inset.
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.left = DensityUtils.dpToPx(20).toInt()
                        if (items.size == 1) outRect.right = DensityUtils.dpToPx(20).toInt()
                    }
                    // If items and the adapter differ in size, the 20dp right inset falls on the
                    // wrong item or on none.
                    items.size - 1 -> {
                        outRect.left = DensityUtils.dpToPx(14).toInt()
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                    }
                    else -> {
                        outRect.left = DensityUtils.dpToPx(14).toInt()
                    }
                }
            }
            1 -> {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                when (position) {
                    0 -> outRect.left = DensityUtils.dpToPx(24).toInt()
                    else -> outRect.left = DensityUtils.dpToPx(14).toInt()
                }
                // This second when is separate from the first, so one item can get both insets.
                // For example, with a single item, position 0 gets 24dp left and 20dp right.
                when (position) {
                    items.size - 1 -> {
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                    }
                }
            }
            else -> {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                when (position) {
                    0 -> outRect.left = DensityUtils.dpToPx(20).toInt()
                    else -> outRect.left = DensityUtils.dpToPx(14).toInt()
                }
                when (position) {
                    items.size - 1 -> {
                        outRect.right = DensityUtils.dpToPx(20).toInt()
                    }
                }
                // Only this layout adds a bottom gap, and it adds it to every item.
                outRect.bottom = DensityUtils.dpToPx(10).toInt()
            }
        }
    }
}
