/*
 * Routes a click on the history screen by its kind to either a reload or an exit, and reports
 * every click to the auto-track helper after the action has run.
 */
package com.fentalix.app.ui.history

import android.view.View

import androidx.core.app.ActivityCompat

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// Kind 0 reloads the history, any other kind closes the screen.
class HistoryClickListener(val fragment: HistoryFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                fragment.statusHelper.showLoading();
                fragment.viewModel.loadHistory();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
            else -> {
                // finishAfterTransition lets the activity play its exit transition before it
                // finishes, where the platform supports it.
                ActivityCompat.finishAfterTransition(fragment.requireActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }
    }
}
