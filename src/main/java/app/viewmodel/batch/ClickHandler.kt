/*
 * Handles the two clicks of the record screen. Kind 0 retries by showing loading, clearing the
 * view model's disposables and loading page 0; any other kind goes back through the activity, if
 * attached. Every click is then reported to analytics.
 */
package app.viewmodel.batch

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickHandler(private val delegate: SubscribeRecordFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(click: View?) {
        when (kind) {
            // retry: show loading and reload the first page
            0 -> {
                delegate.mStateHelper.showLoading()
                val viewModel = delegate.viewModel.value as BatchSubscribeViewModel
                viewModel.disposables.clear()
                viewModel.loadPage(0)
            }
            else -> delegate.activity?.onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(click)
    }
}
