/*
 * Error handler for a chapter request. It builds a ChapterPlaceholder with prev and next ids from
 * getChapterIndex, makes it mCurrentChapter and caches it under the requested id. It then emits an
 * ErrorChapter with empty title and content at the requested position and direction.
 */
package app.framework.common.ui.reader_group

import state.ChapterPlaceholder
import loader.ChapterLoadResult
import app.reader.page.ErrorChapter

class BookReaderViewModelRequestChapter3(private val viewModel: BookReaderViewModel,
                                         private val chapterId: Int,
                                         private val position: Int,
                                         private val direction: Int
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The throwable itself is not read, so every failure yields the same page.
        val (prevChapterId, nextChapterId) = viewModel.getChapterIndex(chapterId)
        viewModel.mCurrentChapter = ChapterPlaceholder(chapterId, prevChapterId, viewModel.bookId.toString(), nextChapterId)
        viewModel.chapterCache.put(chapterId, viewModel.mCurrentChapter)
        val errorContent = ErrorChapter(chapterId, prevChapterId, nextChapterId, "", "", viewModel.readerTheme)
        val loadResult = ChapterLoadResult(chapterId, position, direction, true, errorContent)
        (viewModel.chapterLoadSubject).onNext(loadResult)
    }
}
