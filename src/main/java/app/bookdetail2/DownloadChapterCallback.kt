/*
 * Routes values emitted by streams into the shared BookDetailViewModel, choosing what to do by the
 * integer mode given at construction. Depending on the mode, it stores the value in a view-model
 * field, pushes it into one of the view model's subjects, or starts further loads. Errors in modes
 * 5 and 8 are resolved into a code and description pair and sent to bookSubject or
 * progressSubject. The final branch either reuses a chapter list it was given or reloads it.
 */
package app.bookdetail2

import app.model.Book
import app.model.ChapterDownloadList
import app.model.Download
import app.model.User

class DownloadChapterCallback(val viewModel: BookDetailViewModel, val mode: Int) : Function1<Any?, Any?> {
    /**
     * Each branch casts p1 to the type its mode expects, so pairing a mode with the wrong value
     * throws ClassCastException. Most branches return Unit, while modes 4 and 6 return whatever
     * their call produces.
     */
    override operator fun invoke(p1: Any?): Any = when (mode) {
        0 -> {
            viewModel.listener = p1 as Book
            Unit
        }
        1 -> {
            val download = p1 as Download
            viewModel.navigator = download
            viewModel.clickSubject.onNext(download)
            Unit
        }
        2 -> {
            viewModel.stateSubject.onNext(p1 as User)
            Unit
        }
        3 -> {
            val list = p1 as List<Download>
            // Only downloads whose downloadState is non-zero go into pendingIds. The fragment's
            // startDownload treats a non-empty pendingIds as "queue behind" (task state 2).
            viewModel.pendingIds.addAll(list.filter { it.downloadState != 0 })
            viewModel.refreshSubject.onNext(list)
            Unit
        }
        4 -> {
            p1 as Int
            viewModel.loadCategories()
        }
        5 -> {
            val error = p1 as Throwable
            val code = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error).code
            val desc = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error).desc
            viewModel.bookSubject.onNext(Pair(code, desc))
            Unit
        }
        6 -> {
            p1 as ChapterDownloadList
            // onErrorComplete turns a failed load into normal completion, so the returned
            // Completable never signals an error.
            io.reactivex.Completable.fromSingle(viewModel.loadDownloadedChapters()).onErrorComplete()
        }
        7 -> {
            viewModel.downloadSubject.onNext(p1 as ChapterDownloadList)
            Unit
        }
        8 -> {
            val error = p1 as Throwable
            val code = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error).code
            val desc = kotlin.reflect.ErrorAndPagerHelpers.resolveError(error).desc
            viewModel.progressSubject.onNext(Pair(code, desc))
            Unit
        }
        else -> {
            // second 为 true 时直接使用已有章节列表，否则重新加载
            val repeat: Boolean
            val chapters: ChapterDownloadList?
            (p1 as Pair<ChapterDownloadList?, Boolean>).run {
                repeat = second
                chapters = first
            }
            if (repeat) viewModel.run {
                // Each chapter's selected flag is recomputed before the list is emitted, so
                // subscribers render current selection state. The profile, state, downloads and
                // progress are then reloaded in this order.
                chapters!!.data.forEach { it.selected = isSelectionValid(it.chapterNum, it.chapterId) }
                downloadSubject.onNext(chapters)
                loadProfile()
                refreshState()
                observeDownloads()
                loadProgress()
            } else {
                // When the flag is false, the list is reloaded through loadChapters(true, ...),
                // and both its result and its error are ignored. In both branches, a null first
                // value makes chapters!! throw NullPointerException.
                viewModel.disposables.add(viewModel.loadChapters(true, chapters!!).subscribe({ }, { }))
            }
            Unit
        }
    }
}
