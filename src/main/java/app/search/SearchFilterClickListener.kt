/*
 * Handles clicks in the search filter panel. Mode 0 hides the panel, commits the three pending
 * selections as the active filters and reports them to the submit listener. Any other mode
 * delegates to SearchFilterLayout.clearFilters.
 */
package app.search

import android.view.View
import com.fentalix.app.ui.search.result.SearchFilterLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Click handlers of the search filter panel; mode 0 submits the current selection.
 */
class SearchFilterClickListener(
    private val layout: SearchFilterLayout,
    private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> {
                layout.visibility = View.GONE

                // This comparison must run before the assignments below overwrite the filters;
                // changed is true when any of the three slots differs from its pending selection.
                val changed = layout.firstFilter != layout.firstSelection
                        || layout.secondFilter != layout.secondSelection
                        || layout.thirdFilter != layout.thirdSelection

                layout.firstFilter = layout.firstSelection
                layout.secondFilter = layout.secondSelection
                layout.thirdFilter = layout.thirdSelection

                // Pending selections are nulled so the panel holds no stale choice; when it is
                // reopened, the result screen copies the committed filters back into them.
                layout.firstSelection = null
                layout.secondSelection = null
                layout.thirdSelection = null

                // The listener gets the changed flag and the three committed values; nothing is
                // called when no listener is set.
                layout.submitListener?.invoke(
                    changed,
                    layout.firstFilter,
                    layout.secondFilter,
                    layout.thirdFilter
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> SearchFilterLayout.clearFilters(layout, v)
        }
    }
}
