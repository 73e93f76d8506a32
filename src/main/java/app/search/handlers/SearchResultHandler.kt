/*
 * Shared callback for the search screen, with mode choosing among four reactions. It handles a
 * failed search, a changed query, a keyboard submit and incoming name suggestions. Each reaction
 * reads or writes the activity's keyword, searchSource, adapter and views.
 */
package app.search.handlers

import android.view.View
import com.fentalix.app.ui.search.SearchActivity

class SearchResultHandler(
    @JvmField val activity: SearchActivity,
    @JvmField val mode: Int
) : Function1<Any?, Any?> {

    /**
     * Always returns Unit, which lets one Function1<Any?, Any?> type serve every mode.
     */
    override fun invoke(value: Any?): Any {
        when (mode) {
            // Search failed: empty the list but keep it shown
            0 -> {
                val adapter = activity.controller
                adapter.setData(emptyList())
                activity.binding.rvSearchBooks.visibility = View.VISIBLE
            }
            // Query text changed
            1 -> {
                // Here value must be a CharSequence; any other type throws ClassCastException.
                val query = value as CharSequence
                val trimmed = query.trim()

                if (trimmed.isNotEmpty()) {
                    // Unchanged text after trimming does nothing, so adding a trailing space fires
                    // no new search.
                    if (activity.keyword != trimmed.toString()) {
                        activity.binding.searchViewCancel.visibility = View.VISIBLE
                        // A search starts only if searchSource was already 2. For example, with
                        // searchSource 1, typing "ab" only records the keyword and sets the source
                        // to 2. Typing "abc" next then calls startSearch("abc").
                        if (activity.searchSource == 2) {
                            activity.startSearch(trimmed.toString())
                        }
                        activity.searchSource = 2
                        activity.keyword = trimmed.toString()
                    }
                } else {
                    // Blank input resets the state: it forgets the keyword, hides the cancel
                    // button, clears results and pops the top fragment.
                    activity.keyword = ""
                    activity.binding.searchViewCancel.visibility = View.GONE
                    activity.clearResults()
                    activity.supportFragmentManager.popBackStack()
                }
            }
            // Search submitted from the keyboard
            2 -> {
                val query = activity.binding.searchView.text
                // A null text field is submitted as an empty query.
                activity.performSearch(query ?: "")
                activity.binding.searchView.clearFocus()
            }
            // Name suggestions arrived; show them only while the user is still typing
            else -> {
                // A null value throws at !!, and any non-Pair value throws at the cast.
                val (hint, items) = (value as Pair<String, List<String>>?)!!
                val currentText = activity.binding.searchView.text?.toString()

                // Suggestions are dropped when the box is empty or has lost focus.
                if (!currentText.isNullOrEmpty() && activity.binding.searchView.hasFocus()) {
                    val adapter = activity.controller
                    adapter.setCurData(hint, items)
                    activity.binding.rvSearchBooks.visibility = View.VISIBLE
                }
            }
        }
        return Unit
    }
}
