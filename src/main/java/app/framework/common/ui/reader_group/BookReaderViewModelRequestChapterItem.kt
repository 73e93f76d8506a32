/*
 * Id predicate for chapters, used with indexOfFirst to find the current ChapterInfo in the loaded
 * list.
 */
package app.framework.common.ui.reader_group

import app.model.Chapter
import model.ChapterInfo

class BookReaderViewModelRequestChapterItem(private val content: ChapterInfo) : (Chapter) -> Boolean {
    override fun invoke(it: Chapter): Boolean {
        return it.id == content.id
    }
}
