/*
 * Handles a tap on the remove control of one filter chip. The chip's view leaves the filter group,
 * the matching row in the filter panel is cleared, the matching filter on the view model is
 * nulled, and the list reloads from page zero. Type 0 clears the selected filter; any other type
 * clears the sort filter.
 */
package app.brirevel

import android.view.View
import app.binding.SearchWordItemBinding
import com.fentalix.app.ui.home.tag.FilterLayout

internal class FilterChipRemoveListener(
    private val fragment: TagBookListFragment,
    private val chipBinding: SearchWordItemBinding,
    private val filterLayout: FilterLayout,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val binding = fragment.binding!!
                binding.filterGroup.run {
                    removeView(chipBinding.rootView)
                    // Hiding the group after its last chip is removed keeps an empty strip from
                    // taking up space.
                    if (childCount == 0) visibility = View.GONE
                }
                filterLayout.clearRowSelection(2, true)
                fragment.viewModel.selectedFilter = null
                fragment.viewModel.apply {
                    page = 0
                    loadPage()
                }
            }

            else -> {
                val binding = fragment.binding!!
                binding.filterGroup.run {
                    removeView(chipBinding.rootView)
                    if (childCount == 0) visibility = View.GONE
                }
                filterLayout.clearRowSelection(3, true)
                fragment.viewModel.sortFilter = null
                fragment.viewModel.apply {
                    page = 0
                    loadPage()
                }
            }
        }
    }
}
