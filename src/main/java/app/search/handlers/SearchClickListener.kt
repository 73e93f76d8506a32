/*
 * Handles two search-screen buttons, picked by mode: 0 clears the search box and reopens the
 * keyboard, while any other value acts like Back.
 */
package app.search.handlers

import android.view.View
import com.fentalix.app.ui.search.SearchActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchClickListener(
    @JvmField val activity: SearchActivity,
    @JvmField val mode: Int
) : View.OnClickListener {

    /**
     * Every branch reports the click to the tracker after its own action.
     */
    override fun onClick(view: View?) {
        when (mode) {
            // Clear the query and put the focus back on the search box
            0 -> {
                activity.binding.searchView.setText("")
                activity.binding.searchView.requestFocus()
                // Focus is requested before the keyboard is shown, so the keyboard opens on the
                // search box.
                com.facebook.appevents.internal.AppGlobalHelpers.setSoftKeyboardVisible(activity.binding.searchView, true)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                activity.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
