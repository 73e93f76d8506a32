/*
 * Handles a reading-report result: on success with data it restarts the report timer from the
 * report's next interval and may show a tappable notice. Other statuses and null data are ignored,
 * and the timer is left as it was.
 */
package com.fentalix.app.ui.reader

import android.view.ViewGroup
import com.fentalix.app.R
import com.fentalix.app.widgets.swipedismiss.Notifier
import resource.Resource
import resource.ResourceStatus
import app.model.ReadingReport
import nh.dp

internal class EnsureSubscribeReport(
    private val fragment: ReaderFragment
) : Function1<Resource<ReadingReport>, Unit> {
    override fun invoke(resource: Resource<ReadingReport>) {
        if (resource.status is ResourceStatus.Success) {
            val report = resource.data
            if (report != null) {
                // The old timer is stopped before any restart, so a zero or negative nextInterval
                // leaves no new timer started.
                fragment.stopReportTimer()
                val delay = report.nextInterval
                if (delay > 0) {
                    // Multiplied by 1000: an interval of 30 starts the timer with 30000.
                    fragment.startReportTimer(delay * 1000)
                }
                if (report.target.isNotEmpty() && report.showNotice) {
                    val notifier = Notifier(fragment.requireContext())
                    // The !! throws if the fragment has no view or its root view is not a
                    // ViewGroup.
                    notifier.container = (fragment.view?.rootView as? ViewGroup)!!
                    notifier.create().setIcon(R.drawable.ic_mission_checked_sp)
                    notifier.create().setMessage(report.message)
                    notifier.create().setAutoHide(4000L)
                    notifier.create().setMargin(8.dp)
                    notifier.create().setOnButtonClickListener {
                        fragment.navigateTo(report.target)
                        notifier.destroy()
                    }
                    notifier.show()
                }
            }
        }
    }
}
