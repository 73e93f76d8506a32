/*
 * Runs as a background action that asks the bookshelf store to update a folder's books. It sends
 * every requested id when the folder has no cached entries, and otherwise only the ids not already
 * in it.
 */
package com.fentalix.app.ui.library

import callbacks.BackgroundAction
import java.util.Objects
import app.model.ExtendBookShelf

class FolderBooksUpdater(
    val owner: BookshelfViewModel,
    val key: String,
    val ids: Set<Int>,
    val force: Boolean,
) : BackgroundAction {
    override fun run() {
        val folderMap = owner.folderMap
        val store = owner.store
        val list = folderMap[key] as List<ExtendBookShelf>?
        Objects.toString(list)
        val collection = list as Collection<*>?
        if (collection != null && !collection.isEmpty()) {
            // Only ids that are not yet in the folder are sent.
            val missing = ArrayList<Int>()
            for (id in ids) {
                val intValue = (id as Number).toInt()
                var match: ExtendBookShelf? = null
                for (item in list) {
                    // Ids are matched as text against each entry's tId, so id 42 matches tId "42".
                    // When every id matches, the method returns without calling the store.
                    if (item.bookShelf.tId == intValue.toString()) {
                        match = item
                        break
                    }
                }
                if (match == null) {
                    missing.add(id)
                }
            }
            if (missing.isEmpty()) {
                return
            }
            store.updateFolderBooks(key, kotlin.collections.l_2.d0(missing), force)
            return
        }
        store.updateFolderBooks(key, ids, force)
    }
}
