/*
 * Reports the chapter the view model currently holds, with the report type chosen in the dialog.
 */
package app.framework.common.ui.reader_group

class EnsureReportChapterAction(private val fragment: WelvaNoFragment) : (Int) -> Unit {
    override fun invoke(type: Int) {
        fragment.viewModel.reportChapter(fragment.viewModel.currentChapterState().chapterId, type)
    }
}
