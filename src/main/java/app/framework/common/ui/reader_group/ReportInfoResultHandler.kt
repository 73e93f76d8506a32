/*
 * Handles the result of loading report reasons. On success with at least one entry, it opens the
 * infringement report dialog listing them. On error it shows a toast, and every other status does
 * nothing.
 */
package app.framework.common.ui.reader_group

import android.os.Bundle
import com.fentalix.app.ui.bookdetail.BookInfringementReportDialog
import model.ReportInfo
import resource.Resource
import resource.ResourceStatus
import a3.showToast
import a3.toMessage

class ReportInfoResultHandler(private val fragment: WelvaNoFragment) : (Resource<List<ReportInfo>>) -> Unit {
    override fun invoke(resource: Resource<List<ReportInfo>>) {
        val reportInfos = resource.data
        // Binding status in the when smart-casts it, which lets the Error branch read its message
        // and code.
        when (val status = resource.status) {
            is ResourceStatus.Success -> {
                // A null or empty list opens no dialog.
                if (reportInfos != null) {
                    if (reportInfos.isNotEmpty()) {
                        BookInfringementReportDialog().apply {
                            val args = Bundle()
                            args.putBoolean("is_report_chapter", false)
                            arguments = args
                            this.reportContents = reportInfos
                            // Content selection is handed to the fragment, while type selection is
                            // handled with the dialog itself.
                            onContentSelected = ReportContentSelectedAction(this@ReportInfoResultHandler.fragment)
                            onTypeSelected = ReportTypeSelectedAction(this)
                            show(this@ReportInfoResultHandler.fragment.childFragmentManager, null)
                        }
                    }
                }
            }
            is ResourceStatus.Error -> {
                // The status message and code are turned into user-facing text before toasting.
                val message = toMessage(fragment.requireContext(), status.message, status.code)
                showToast(fragment.context, message)
            }
            else -> {}
        }
    }
}
