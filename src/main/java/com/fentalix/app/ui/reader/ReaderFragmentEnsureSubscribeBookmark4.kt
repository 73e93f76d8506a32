/*
 * Keeps only the bookmarks whose chapter id matches the current chapter.
 */
package com.fentalix.app.ui.reader

import app.model.Bookmark

internal class ReaderFragmentEnsureSubscribeBookmark4(private val fragment: ReaderFragment) : (List<Bookmark>) -> List<Bookmark> {

    override fun invoke(commentList: List<Bookmark>): List<Bookmark> {

        // getCurrentChapter is called once for each bookmark rather than once per list.
        return commentList.filter {
            it.chapterId == fragment.bookReaderViewModel.getCurrentChapter().id
        }
    }
}
