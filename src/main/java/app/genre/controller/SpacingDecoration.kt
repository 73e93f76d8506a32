/*
 * Gives each item of the genre list (kind 0) or the tag book list (any other kind) its margins,
 * adding a top gap to the first item only while that screen's filter chip row is hidden.
 */
package app.genre.controller

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.FilterListBinding
import app.binding.GenreListBinding
import app.brirevel.TagBookListFragment
import util.DensityUtils
import com.fentalix.app.BaseBindingFragment

/**
 * Untuk item pertama (index 0):
 * - Jika filter group tidak terlihat, beri top spacing 14dp (15dp untuk kind lain).
 * Untuk semua item:
 * - Bottom spacing 14dp (15dp untuk kind lain), side spacing 20dp.
 */
class SpacingDecoration(
    private val owner: BaseBindingFragment<*>,
    private val kind: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        when (kind) {
            0 -> {
                // getChildAdapterPosition returns NO_POSITION (-1) for a view without an adapter
                // position, so such a view counts as a non-first item. Chip row visibility is read
                // only when offsets are computed, so showing or hiding the row changes the gap
                // after the list recomputes its offsets.
                if (parent.getChildAdapterPosition(view) == 0) {
                    val binding = (owner as GenreBooksFragment).binding as GenreListBinding
                    if (binding.filterGroup.visibility != View.VISIBLE) {
                        outRect.top = DensityUtils.dpToPx(14f).toInt()
                    }
                }
                // toInt drops any fraction, so a pixel value of 27.9 gives an offset of 27.
                outRect.bottom = DensityUtils.dpToPx(14f).toInt()
                outRect.left = DensityUtils.dpToPx(20f).toInt()
                outRect.right = DensityUtils.dpToPx(20f).toInt()
            }
            else -> {
                // super sets the rect to zero first; kind 0 skips it and relies on RecyclerView
                // handing each decoration a zeroed rect.
                super.getItemOffsets(outRect, view, parent, state)
                if (parent.getChildAdapterPosition(view) == 0) {
                    val binding = (owner as TagBookListFragment).binding as FilterListBinding
                    if (binding.filterGroup.visibility != View.VISIBLE) {
                        outRect.top = DensityUtils.dpToPx(15f).toInt()
                    }
                }
                outRect.bottom = DensityUtils.dpToPx(15f).toInt()
                outRect.left = DensityUtils.dpToPx(20f).toInt()
                outRect.right = DensityUtils.dpToPx(20f).toInt()
            }
        }
    }
}
