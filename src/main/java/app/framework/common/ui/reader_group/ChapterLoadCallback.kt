/*
 * Routes one result to the reader according to callbackKind. Kind 0 caches a loaded ChapterState
 * and, if a book is loaded, publishes a ContentItem wrapping a cover-page factory followed by a
 * read-log success. Kind 1 turns a Throwable into a ChapterError, caches it and publishes an error
 * ContentItem. Any other kind stores chapter comments through AppHelper, stamped with the current
 * time. The receiver must be a ReaderViewModel for kinds 0 and 1 and a SplashDispatcher otherwise,
 * or the first cast throws ClassCastException.
 */
package app.framework.common.ui.reader_group

import reader.chapter.ChapterError
import reader.chapter.ChapterState
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.comment.network.model.ChapterCommentDataModel
import kotlin.Pair
import app.db.migrations.AppHelper
import app.reader.page.ContentItem
import app.reader.page.ErrorChapter
import resource.SuccessState

/**
 * Handles a loaded chapter (0), a failed chapter load (1) or loaded chapter comments (others).
 */
class ChapterLoadCallback(
    private val receiver: Any,
    private val chapterId: Int,
    private val chapterIndex: Int,
    private val chapterFlag: Int,
    private val callbackKind: Int
) : Function1<Any?, Any?> {
    /**
     * Kind 0 returns the ChapterState it was given, and the other kinds return Unit.
     */
    override fun invoke(p1: Any?): Any? = when(callbackKind) {
        0 -> {
            val viewModel = receiver as ReaderViewModel
            val result = p1 as ChapterState
            // The state is cached before the book null check, so it is stored even when nothing is
            // published.
            viewModel.chapterCache.put(chapterId, result)
            val book = viewModel.bookSubject.value?.book
            if (book != null) {
                // The neighbours are read from mCurrentChapter, not from result, so they follow
                // whatever chapter the view model holds at this moment.
                val prevChapterId = viewModel.mCurrentChapter.preChapterId
                val nextChapterId = viewModel.mCurrentChapter.nextChapterId
                // A missing review count or library state gives 0 and false.
                val cd = BookCoverPageFactory(
                    book, chapterId, prevChapterId,
                    nextChapterId, viewModel.totalResult.value?.data as Int? ?: 0,
                    viewModel.libraryStateSubject.value as Boolean? ?: false
                )
                // The false flag marks a normal item, while the failure branch passes true for the
                // same position.
                val val2 = ContentItem(chapterId, chapterIndex, chapterFlag, false, cd)
                viewModel.chapterResultSubject.onNext(
                    Pair(val2, viewModel.mCurrentChapter.detail?.chapterCode ?: 0)
                )
                viewModel.readLogSubject.onNext(SuccessState.instance)
            }
            result
        }
        1 -> {
            val viewModel = receiver as ReaderViewModel
            val result = p1 as Throwable
            // The neighbours come from the catalog (adjacentChapters), not from the Throwable.
            val (code, msg) = viewModel.adjacentChapters(chapterId)
            // mCurrentChapter is replaced before caching, so the cache and the current chapter
            // then refer to the same ChapterError.
            viewModel.mCurrentChapter = ChapterError(chapterId, code, viewModel.bookId.toString(), msg)
            viewModel.chapterCache.put(chapterId, viewModel.mCurrentChapter)
            val errData = ErrorChapter(chapterId, code, msg, "", "", viewModel.convertMode)
            val val2 = ContentItem(chapterId, chapterIndex, chapterFlag, true, errData)
            // A failed chapter always publishes 0 as the second element of the pair.
            viewModel.chapterResultSubject.onNext(Pair(val2, 0))
            Unit
        }
        else -> {
            val dispatcher = receiver as SplashDispatcher
            val result = p1 as ChapterCommentDataModel
            val helper = (dispatcher.target as com.google.common.reflect.ProviderTriple).c as AppHelper
            // The timestamp is the wall-clock time when the comments arrive, not a value taken
            // from the comment data.
            helper.cacheChapterComment(
                chapterId, chapterIndex, result,
                System.currentTimeMillis(), chapterFlag
            )
            Unit
        }
    }
}
