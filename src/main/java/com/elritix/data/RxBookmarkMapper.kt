/*
 * Converts a single BookmarkModel into a Bookmark with toBookmark, one to one.
 */
package com.elritix.data

import entity.BookmarkModel
import entitymapper.toBookmark
import app.model.Bookmark

object RxBookmarkMapper : Function1<BookmarkModel, Bookmark> {
    override fun invoke(it: BookmarkModel): Bookmark {
        return it.toBookmark()
    }
}
