package app.framework.common.ui.reader_group

import com.elritix.data.BookDataRepository
import io.reactivex.functions.Action

/**
 * Saves where the reader stopped in a book: the chapter, its name (which the history shows), its
 * index in the catalog and the character offset in it; then queues that place for the cloud's
 * reading log (BookHistoryPushWorker sends it).
 */
class SaveReadProgressAction(
    private val repository: BookDataRepository,
    private val bookId: Int,
    private val chapterId: Int,
    val chapterName: String,
    private val position: Int,
    private val index: Int
) : Action {
    override fun run() {
        repository.saveBookProgress(bookId, chapterId, index, position, chapterName)
        repository.syncBookHistory(bookId).blockingAwait()
    }
}
