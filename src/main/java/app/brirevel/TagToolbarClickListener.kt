/*
 * Handles the tag page's toolbar and retry clicks. Type 0 opens the filter panel, type 1 finishes
 * the activity, and any other type reloads the list from page zero.
 */
package app.brirevel

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

internal class TagToolbarClickListener(
    private val fragment: TagBookListFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val tagFilterWrapper = fragment.pageTitle
                // The first open adds the panel to the activity's content frame as an overlay.
                // Later opens only show it again and copy the applied selections back into the
                // pending ones, so any choices left unsubmitted last time are dropped.
                if (tagFilterWrapper.value.parent == null) {
                    fragment.requireActivity().window.decorView.let {
                        val content = (it as ViewGroup).findViewById<FrameLayout>(
                            android.R.id.content
                        )
                        content.addView(tagFilterWrapper.value)
                    }
                } else {
                    tagFilterWrapper.value.apply {
                        visibility = View.VISIBLE
                        categoryFilter = appliedCategory
                        tagFilter = appliedTag
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            1 -> {
                fragment.requireActivity().finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            else -> {
                fragment.getViewModel().apply {
                    page = 0
                    loadPage()
                }
            }
        }
    }
}
