/*
 * Handles a submitted report reason: when RepositoryProvider has cached data, the reason is
 * submitted with the "details" label; otherwise the login screen starts and nothing is sent.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.BookInfringementReportDialog
import com.fentalix.app.ui.login.LoginActivity
import group.deny.fentalix.injection.RepositoryProvider
import report.ReportSubmitter

/**
 * 举报弹窗提交处理器
 */
class ReportDialogAction(private val dialog: BookInfringementReportDialog) : (String) -> Unit {
    override fun invoke(reason: String) {
        if (RepositoryProvider.hasCachedData()) {
            ReportSubmitter().submit(dialog.requireContext(), reason, "details")
        } else {
            LoginActivity.start(dialog.requireContext())
        }
    }
}
