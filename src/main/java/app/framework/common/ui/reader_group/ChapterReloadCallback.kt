package app.framework.common.ui.reader_group

/**
 * After the reader's data is loaded again, requests the chapter once more as the current one
 * (direction 0), buying it on the way when [autoBuy] is set.
 */
class ChapterReloadCallback(val viewModel: ReaderViewModel, val autoBuy: Boolean, val chapterId: Int) :
    (Any?) -> io.reactivex.Single<*> {
    override fun invoke(extension: Any?): io.reactivex.Single<*> = viewModel.requestChapter(chapterId, autoBuy, 0, 0)
}
