/*
 * One function object whose behaviour is chosen by the constructor that built it. The
 * ReaderViewModel constructor sets kind 0: it caches a loaded ChapterCover and, when a book is
 * loaded, publishes a cover page item with the current chapter code. The SplashDispatcher
 * constructor sets kind 1: it runs a ChapterSyncTask inside a Room transaction. owner and chapter
 * keep the constructor's context objects and are cast back on each call.
 */
package app.framework.common.ui.reader_group

import reader.chapter.ChapterCover
import app.database.factory.ChapterSyncTask
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.database.AppDatabase
import com.elritix.data.LocalDataSource
import app.model.BookAndExtension
import app.reader.page.ContentItem
import app.resource.ComponentResource

class ChapterLoadCallback2 private constructor(
    @JvmField val kind: Int,
    @JvmField val index: Int,
    @JvmField val chapterId: Int,
    @JvmField val owner: Any,
    @JvmField val chapter: Any
) : (Any) -> Any {

    constructor(index: Int, chapterId: Int, dispatcher: SplashDispatcher, chapters: ArrayList<*>) :
        this(1, index, chapterId, dispatcher, chapters)

    constructor(viewModel: ReaderViewModel, index: Int, chapterId: Int, cover: ChapterCover) :
        this(0, index, chapterId, viewModel, cover)

    override fun invoke(value: Any): Any {
        return when (kind) {
            0 -> {
                val viewModel = owner as ReaderViewModel
                val current = chapter as ChapterCover
                val cover = value as ChapterCover
                // The cover is cached under index even when no book is loaded, and the same value
                // is returned to the caller.
                viewModel.chapterCache.put(index, cover)

                val bookData = viewModel.bookSubject.value as BookAndExtension?
                bookData?.book?.let { book ->
                    val prevChapterId = current.preChapterId
                    val nextChapterId = current.nextChapterId
                    // The comment count falls back to 0 when totalResult is empty or has no data.
                    // The library flag likewise falls back to false.
                    val commentCount =
                        (viewModel.totalResult.value as ComponentResource<*>?)?.data as Int? ?: 0
                    val chapterPaidStore = viewModel.libraryStateSubject.value as Boolean? ?: false
                    val helper = BookCoverPageFactory(
                        book,
                        index,
                        prevChapterId,
                        nextChapterId,
                        commentCount,
                        chapterPaidStore
                    )

                    val item = ContentItem(index, 0, chapterId, false, helper)
                    val pageEvents = viewModel.chapterResultSubject
                    val chapterCode = viewModel.mCurrentChapter.detail?.chapterCode ?: 0
                    // Emits the item paired with the current chapter's code, or with 0 when that
                    // chapter has no detail.
                    pageEvents.onNext(item to chapterCode)
                }
                cover
            }
            else -> {
                val dispatcher = owner as SplashDispatcher
                val chapters = chapter as ArrayList<*>

                // The sync transaction runs only when index is 100 or less. Otherwise the call
                // does nothing and returns Unit.
                if (index <= 100) {
                    val database = (dispatcher.target as LocalDataSource).database as AppDatabase
                    database.runInTransaction(
                        androidx.room.TransactionBody(ChapterSyncTask(dispatcher, chapterId, chapters), 1)
                    )
                }
                Unit
            }
        }
    }
}
