package readerextra

import android.content.Context
import app.binding.BookDetailHomePageBinding
import app.framework.common.ui.reader_group.ReaderEventHandler
import app.layout.TextPaginator
import app.model.Book
import kotlin.jvm.internal.Ref
import reader.payment.bind.PaymentViewBinder

/**
 * The cover page's redraw step: binds the book again with the reader's current theme, which is
 * read anew on each redraw.
 */
class CoverReDrawAction(
    val context: Context,
    val colorTheme: TextPaginator,
    val layout: BookDetailHomePageBinding,
    val chapterInfo: Ref.ObjectRef<Book>,
    val onBookInfoBound: ReaderEventHandler
) : (Any?) -> Unit {
    override fun invoke(theme: Any?) {
        PaymentViewBinder.bindChapterInfo(context, colorTheme, layout, chapterInfo.element, onBookInfoBound)
    }
}
