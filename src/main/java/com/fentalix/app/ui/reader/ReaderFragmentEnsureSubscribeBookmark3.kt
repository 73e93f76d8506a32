/*
 * Turns a resource into its bookmark list, using an empty list when data is null.
 */
package com.fentalix.app.ui.reader

import app.model.Bookmark
import resource.Resource

internal class ReaderFragmentEnsureSubscribeBookmark3 : (Resource<List<Bookmark>>) -> List<Bookmark> {

    override fun invoke(commentResult: Resource<List<Bookmark>>): List<Bookmark> {
        return commentResult.data ?: ArrayList()
    }
}
