/*
 * Handles a loaded chapter state: it stores the state in the view model's chapter cache, then
 * emits a ChapterLoadResult carrying ReaderArgs, but only when the book detail already holds a
 * book. After emitting, it sets the status to Empty and returns the state unchanged.
 */
package app.framework.common.ui.reader_group

import reader.chapter.ChapterState
import loader.ChapterLoadResult
import resource.ResourceStatus

class BookReaderViewModelRequestChapter1(private val viewModel: BookReaderViewModel, private val chapterId: Int, private val position: Int, private val direction: Int) :
    (ChapterState) -> ChapterState {
    override fun invoke(it: ChapterState): ChapterState {
        viewModel.chapterCache.put(chapterId, it)
        // Nothing is emitted when the book detail or its book is null, but the cache write above
        // still happens.
        viewModel.bookDetailLiveData.value?.book?.let {
            viewModel.mCurrentChapter.apply {
                val currentChapterId = this@BookReaderViewModelRequestChapter1.chapterId
                val prevChapterId = this.prevChapterId
                val nextChapterId = this.nextChapterId
                val subscribeId = viewModel.lastChapterIdLiveData.value?.data ?: 0
                val isFav = viewModel.mFav.value ?: false
                // Inside let, it is the book, not the chapter state. The prev and next ids come
                // from mCurrentChapter, the subscribe id falls back to 0 and the favourite flag
                // falls back to false.
                val readerArgs = ReaderArgs(it, currentChapterId, prevChapterId, nextChapterId, subscribeId, isFav)
                val loadResult = ChapterLoadResult(currentChapterId, position, direction, false, readerArgs)
                (viewModel.chapterLoadSubject).onNext(loadResult)
                viewModel.statusSubject.onNext(ResourceStatus.Empty)
            }
        }
        return it
    }
}
