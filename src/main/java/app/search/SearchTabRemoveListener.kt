/*
 * Handles the close click on one applied filter tag. It removes the tag view, clears the matching
 * slot in the filter panel, nulls the matching view-model field, updates the selected state and
 * searches again with the current keyword. Mode 0 maps to panel slot 1 and filter, mode 1 to slot
 * 2 and minFilter, and any other mode to slot 3 and maxFilter.
 */
package app.search

import android.view.View
import com.fentalix.app.ui.search.result.SearchFilterLayout
import app.binding.SearchWordItemBinding

/**
 * Removes a selected filter tag and searches again; [mode] is the filter slot (0 to 2).
 */
class SearchTabRemoveListener(
    private val fragment: SearchResultFragment,
    private val holder: SearchWordItemBinding,
    private val filterLayout: SearchFilterLayout,
    private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> {
                fragment.binding.filterGroup.removeView(holder.root)

                filterLayout.clearSelectedFilter(1, true)

                fragment.viewModel.filter = null
                fragment.updateSelectedState()

                // The search runs last, so it sees the field already nulled and the tag already
                // gone.
                fragment.viewModel.search(fragment.keyword)
            }
            1 -> {
                fragment.binding.filterGroup.removeView(holder.root)

                filterLayout.clearSelectedFilter(2, true)

                fragment.viewModel.minFilter = null

                fragment.updateSelectedState()

                fragment.viewModel.search(fragment.keyword)
            }
            else -> {
                fragment.binding.filterGroup.removeView(holder.root)

                filterLayout.clearSelectedFilter(3, true)

                fragment.viewModel.maxFilter = null

                fragment.updateSelectedState()
                fragment.viewModel.search(fragment.keyword)
            }
        }
    }
}
