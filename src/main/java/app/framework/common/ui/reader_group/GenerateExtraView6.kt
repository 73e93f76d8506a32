/*
 * Requests report info from the view model, then logs a detail_report_click event with position
 * "title" and tracks a "title" click.
 */
package app.framework.common.ui.reader_group

import androidx.core.os.bundleOf
import group.deny.app.analytics.Analytics

class GenerateExtraView6(private val owner: WelvaNoFragment) : () -> Unit {
    override fun invoke() {
        owner.viewModel.getReportInfo()
        Analytics.mFbLogger.a(
            bundleOf(Pair("position","title")),
            "detail_report_click"
        )
        Analytics.mAnalytics.trackClick("title")
    }
}
