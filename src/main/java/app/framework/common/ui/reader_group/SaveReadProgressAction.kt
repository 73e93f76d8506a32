package app.framework.common.ui.reader_group

import com.elritix.data.BookDataRepository
import io.reactivex.functions.Action

/**
 * Saves where the reader stopped in a book: the chapter, its index in the catalog and the
 * character offset in it. The progress row holds no chapter name; chapterName is kept as given.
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
        repository.saveBookProgress(bookId, chapterId, index, position)
    }
}
