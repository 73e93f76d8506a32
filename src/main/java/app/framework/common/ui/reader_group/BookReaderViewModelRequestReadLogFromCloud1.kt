/*
 * Filter that keeps only read logs whose chapterId differs from the one given.
 */
package app.framework.common.ui.reader_group

import app.model.ReadLog

class BookReaderViewModelRequestReadLogFromCloud1(private val chapterId: Int) : (ReadLog) -> Boolean {
    override fun invoke(it: ReadLog): Boolean {
        return it.chapterId != (chapterId)
    }
}
