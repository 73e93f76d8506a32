/*
 * Handles the two buttons of the filter panel. Type 0 commits the pending category and tag
 * choices, hides the panel and reports whether anything changed. Any other type hands off to
 * FilterLayout.resetFilters.
 */
package app.brirevel

import android.view.View
import com.fentalix.app.ui.home.tag.FilterLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class FilterClickListener2(
    private val filterLayout: FilterLayout,
    private val type: Int,
) : View.OnClickListener {

    /**
     * 0：完成
     * 其他：清空
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                filterLayout.visibility = View.GONE
                // The applied and pending selections must be compared before the assignments below
                // overwrite the applied values. For example, applied category X with pending X,
                // plus applied tag null with pending tag Y, gives true.
                val changed = filterLayout.appliedCategory != filterLayout.categoryFilter ||
                    filterLayout.appliedTag != filterLayout.tagFilter
                filterLayout.appliedCategory = filterLayout.categoryFilter
                filterLayout.appliedTag = filterLayout.tagFilter
                filterLayout.categoryFilter = null
                filterLayout.tagFilter = null
                filterLayout.submitListener?.invoke(
                    changed,
                    null,
                    filterLayout.appliedCategory,
                    filterLayout.appliedTag
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                FilterLayout.resetFilters(filterLayout, v)
            }
        }
    }
}
