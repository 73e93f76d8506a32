package com.fentalix.app.ui.bookdetail

import app.model.BookDetailViewPagerInfo
import java.lang.ref.WeakReference

/**
 * The top books strip kept under a book id for the detail screen that opens on it; held weakly, so
 * an entry whose strip is gone yields null.
 */
object TopBooksCache {
    val books = HashMap<String, WeakReference<BookDetailViewPagerInfo>>()
}
