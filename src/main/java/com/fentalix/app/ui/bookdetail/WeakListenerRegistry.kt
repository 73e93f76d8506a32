/*
 * Keeps weakly held view-pager info per id; register overwrites any earlier entry for the same id.
 */
package com.fentalix.app.ui.bookdetail

import app.model.BookDetailViewPagerInfo
import java.lang.ref.WeakReference
import java.util.LinkedHashMap

val listeners = LinkedHashMap<String, WeakReference<BookDetailViewPagerInfo?>>()

fun register(id: String, info: BookDetailViewPagerInfo?) {
    listeners[id] = WeakReference(info)
}
