/*
 * Converts a list of BookmarkModel entries into Bookmarks with toBookmark, keeping order; empty
 * stays empty.
 */
package com.elritix.data

import entity.BookmarkModel
import entitymapper.toBookmark
import app.model.Bookmark

object RxBookmarksByChapterMapper : Function1<List<BookmarkModel>, List<Bookmark>> {
    override fun invoke(it: List<BookmarkModel>): List<Bookmark> {
        return it.map { it.toBookmark() }
    }
}
