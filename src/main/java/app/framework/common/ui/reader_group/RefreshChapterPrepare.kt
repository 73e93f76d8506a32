/*
 * Combines the book detail with two boolean signals and publishes whether payment is needed,
 * meaning the book is not free and the user is not VIP. It then passes the book's settings on.
 */
package app.framework.common.ui.reader_group

import model.BookDetail
import model.BookSettings

internal class RefreshChapterPrepare(private val model: BookReaderViewModel) : Function3<BookDetail, Boolean, Boolean, BookSettings> {
    override fun invoke(detail: BookDetail, firstSignal: Boolean, secondSignal: Boolean): BookSettings {
        val needPay = !detail.book.free && !model.isVip
        model.needPaySubject.onNext(needPay)
        return detail.settings
    }
}
