/*
 * Clears one filter chip on the genre book list, with kind 0 for the sort choice and any other
 * kind for the status choice. The chip is removed, the row is hidden once it has no chips left,
 * the overlay row is deselected, the view model choice is nulled and the list reloads, so the
 * overlay, the chips and the query agree.
 */
package app.genre.controller

import android.view.View
import app.binding.GenreListBinding
import app.binding.SearchWordItemBinding
import com.fentalix.app.ui.home.tag.FilterLayout

internal class TagRemoveListener(
    private val owner: GenreBooksFragment,
    private val row: SearchWordItemBinding,
    private val filter: FilterLayout,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                with(owner) {
                    (binding as GenreListBinding).filterGroup.removeView(row.root)
                    if ((binding as GenreListBinding).filterGroup.childCount == 0) {
                        (binding as GenreListBinding).filterGroup.visibility = View.GONE
                    }
                    // Row 2 of the overlay holds the sort choice and row 3 the status choice in
                    // this mapping.
                    filter.clearRowSelection(2, true)
                    viewModel.selectedSortFilter = null
                    viewModel.reload()
                }
            }
            else -> {
                with(owner) {
                    (binding as GenreListBinding).filterGroup.removeView(row.root)
                    if ((binding as GenreListBinding).filterGroup.childCount == 0) {
                        (binding as GenreListBinding).filterGroup.visibility = View.GONE
                    }
                    filter.clearRowSelection(3, true)
                    viewModel.selectedStatusFilter = null
                    viewModel.reload()
                }
            }
        }
    }
}
