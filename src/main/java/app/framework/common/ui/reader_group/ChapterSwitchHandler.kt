package app.framework.common.ui.reader_group

import app.model.BookExtension

/**
 * Reloads the chapter on screen once the reader's data is loaded again. [startOffset] is the unlock page's selected
 * bulk option (its chapter count, 0 when none), handed on as the download list's defaultSelected.
 */
class ChapterSwitchHandler(
    val viewModel: ReaderViewModel,
    val forceReload: Boolean,
    val startOffset: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?) = (p1 as BookExtension).let { ext ->
        // mCurrentChapter 是 lateinit，尚未赋值时读取会抛出异常
        val current = try {
            viewModel.mCurrentChapter
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // The chapter id comes from the current chapter, else a positive chapterIndex, else
        // ext.chapterId, else ext.firstChapterId. A resulting 0 becomes -1. forceReload forces the
        // auto-subscribe flag on.
        viewModel.requestChapter(
            (current?.chapterId ?: {
                var id = viewModel.chapterIndex
                if (id <= 0) {
                    id = ext.chapterId
                    if (id <= 0) id = ext.firstChapterId
                }
                id
            }()).run { if (this == 0) -1 else this },
            ext.autoSubscribe || forceReload,
            ext.chapterPosition,
            0,
            pageIndex = startOffset
        )
    }
}
