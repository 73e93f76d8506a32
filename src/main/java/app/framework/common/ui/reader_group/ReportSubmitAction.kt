/*
 * Submits a report reason for the current page through the fragment's chapterUpdateFlag value,
 * cast to ReportBookViewModel.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.ui.bookdetail.ReportBookViewModel

/**
 * 举报提交处理器
 */
class ReportSubmitAction(private val fragment: WelvaNoFragment) : (String) -> Unit {
    override fun invoke(reason: String) {
        (fragment.chapterUpdateFlag.value as ReportBookViewModel)
            .submitReport(fragment.pageId, reason)
    }
}
