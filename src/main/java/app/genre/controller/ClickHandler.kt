/*
 * Handles clicks for a genre book list screen, choosing the action by kind: 0 goes back, 1 shows
 * the filter overlay, and 2 or higher reloads the list. Each branch reports the click to the
 * Sensors tracker after its action has run.
 */
package app.genre.controller

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.fentalix.app.ui.home.tag.FilterLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickHandler(
    private val owner: GenreBooksFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                owner.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            1 -> {
                with(owner) {
                    // A parent of null means the overlay has never been attached, so it is added
                    // over the activity's content frame. Once attached, it is only made visible
                    // again and its fields are reset to the applied category and tag. The first
                    // attach leaves those fields as they are.
                    if ((this.statusFactory.value as FilterLayout).parent == null) {
                        (requireActivity().window.decorView as ViewGroup)
                            .findViewById<FrameLayout>(android.R.id.content)
                            .addView(this.statusFactory.value as FilterLayout)
                    } else {
                        (this.statusFactory.value as FilterLayout).apply {
                            visibility = View.VISIBLE
                            categoryFilter = appliedCategory
                            tagFilter = appliedTag
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                owner.viewModel.reload()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
