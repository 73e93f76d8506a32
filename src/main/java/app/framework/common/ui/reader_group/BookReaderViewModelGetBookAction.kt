/*
 * Records a fetched book's auto-subscribe flag and whether its server and local versions differ,
 * then emits the detail to subscribers.
 */
package app.framework.common.ui.reader_group

import model.BookDetail

internal class BookReaderViewModelGetBookAction(private val model: BookReaderViewModel) : Function1<BookDetail, Unit> {
    override fun invoke(detail: BookDetail) {
        model.bookSettingsFlag = detail.settings.autoSubscribe
        model.isUpdated = detail.book.version != detail.book.localVersion
        model.bookDetailSubject.onNext(detail)
    }
}
