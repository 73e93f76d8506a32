/*
 * Dispatches clicks on the search result screen by mode: 0 runs the search again for the current
 * keyword, 1 shows the filter panel, and 2 or any other value asks a SearchActivity host to reset
 * search focus. Every branch reports the click to the analytics tracker after its action.
 */
package app.search

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fentalix.app.ui.search.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handlers of the search result screen; [mode] selects the action.
 */
class SearchFragmentClickListener(
    private val fragment: SearchResultFragment,
    private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> {
                fragment.viewModel.search(fragment.keyword)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // Attach the filter panel over the content on first use, otherwise reopen it
                if (fragment.keywordsLazy.value.parent == null) {

                    // The panel goes into the activity's content frame with match-parent params,
                    // so it covers the whole window rather than only the fragment's views.
                    val root = fragment.requireActivity()
                        .window
                        .decorView as ViewGroup

                    val content = root.findViewById<FrameLayout>(android.R.id.content)

                    content.addView(
                        fragment.keywordsLazy.value,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )

                } else {
                    // Copying the committed filters into the pending selections makes the reopened
                    // panel show what is in effect; the panel's submit click compares the two sets
                    // to decide whether anything changed.
                    fragment.keywordsLazy.value.apply {
                        visibility = View.VISIBLE
                        firstSelection = firstFilter
                        secondSelection = secondFilter
                        thirdSelection = thirdFilter
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                (fragment.requireActivity() as? SearchActivity)?.resetSearchFocus()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                (fragment.requireActivity() as? SearchActivity)?.resetSearchFocus()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
