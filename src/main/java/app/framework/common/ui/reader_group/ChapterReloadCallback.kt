package app.framework.common.ui.reader_group

/**
 * After the reader's data is loaded again, requests the chapter on screen once more as the current one
 * (direction 0), buying it on the way when [autoBuy] is set. [chapterCount] is the chapter count of the unlock
 * page's selected bulk option (0 when none); the reload has no use for it.
 */
class ChapterReloadCallback(val viewModel: ReaderViewModel, val autoBuy: Boolean, val chapterCount: Int) :
    (Any?) -> io.reactivex.Single<*> {
    override fun invoke(extension: Any?): io.reactivex.Single<*> =
        viewModel.requestChapter(viewModel.mCurrentChapter.chapterId, autoBuy, 0, 0)
}
