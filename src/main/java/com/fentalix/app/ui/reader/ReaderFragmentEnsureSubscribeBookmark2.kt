/*
 * Returns true only when the current chapter index is known; the resource itself is ignored.
 */
package com.fentalix.app.ui.reader

import app.model.Bookmark
import resource.Resource

internal class ReaderFragmentEnsureSubscribeBookmark2(private val fragment: ReaderFragment) :
    (Resource<List<Bookmark>>) -> Boolean {
    override fun invoke(it: Resource<List<Bookmark>>): Boolean {
        return fragment.bookReaderViewModel.currentChapterIndex != null
    }
}
