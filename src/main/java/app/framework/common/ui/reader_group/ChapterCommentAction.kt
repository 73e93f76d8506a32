package app.framework.common.ui.reader_group

/**
 * Runs once a chapter's paragraph comments were saved ([kind] 2): the chapter's counts are
 * loaded again, so the pages show the saved state.
 */
class ChapterCommentAction(val viewModel: ReaderViewModel, val chapterId: Int, val kind: Int) : io.reactivex.functions.Action {
    override fun run() {
        viewModel.loadChapterInfo(chapterId, true)
    }
}
