package app.framework.common.ui.reader_group.sameauthor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import util.DensityUtils

/**
 * The same-author list's item decoration (the first commit adds it with addItemDecoration): each book row
 * gets the spacing of the app's other book lists, 15dp below and 20dp at the sides, the first row 15dp above.
 */
class ScrollListener(val fragment: SameAuthorFragment) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) outRect.top = DensityUtils.dpToPx(15f).toInt()
        outRect.bottom = DensityUtils.dpToPx(15f).toInt()
        outRect.left = DensityUtils.dpToPx(20f).toInt()
        outRect.right = DensityUtils.dpToPx(20f).toInt()
    }
}
