/*
 * Handles an issue report on a paragraph: shows a success toast, then sends the page id, current
 * book id, text, position, paragraph index and any selected text to the issue view model.
 */
package app.framework.common.ui.reader_group

import com.fentalix.app.R
import com.fentalix.app.ui.reader.IssueViewModel
import a3.MessageMapper

/**
 * 举报问题处理器
 */
class ReportIssueAction(
    private val fragment: WelvaNoFragment,
    private val selectionText: String?,
    private val indexOfParagraph: Int
) : (Int, String) -> Unit {
    override fun invoke(position: Int, text: String) {
        // The toast appears before reportIssue is called, so its outcome does not affect it.
        MessageMapper.showToast(fragment.requireContext(), fragment.getString(R.string.report_issue_success))
        (fragment.chapterLazy.value as IssueViewModel)
            .reportIssue(
                fragment.pageId,
                fragment.viewModel.currentPosition().bookId,
                text,
                position,
                indexOfParagraph,
                selectionText
            )
    }
}
