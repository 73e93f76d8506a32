package app.framework.common.ui.reader_group

import app.model.BookAndExtension

/**
 * Zips what the reader loads before opening a chapter: the book with its library row, the
 * auto-subscribe flag and the reserved chapters. Both kinds (1 the first open, 0 a reload) go on
 * with the book's library row, which holds the chapter and position to open.
 */
class ReaderSettingsZipper(val viewModel: ReaderViewModel, val kind: Int) : (Any?, Any?, Any?) -> Any {
    override fun invoke(book: Any?, autoSubscribe: Any?, reserve: Any?): Any = (book as BookAndExtension).extension
}
