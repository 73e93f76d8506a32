/*
 * Turns each shelf entity into a BookShelfFolder built from its folder's id, name, sort, top flag
 * and time, with an empty book list. Entities that share a folder each still produce their own
 * entry.
 */
package com.elritix.data

import app.book.entity.BookShelfEntity
import model.BookShelfFolder

internal object BookShelfDataRepositoryGetBookShelfFolder1 : (List<BookShelfEntity>) -> List<BookShelfFolder> {
    override fun invoke(entity: List<BookShelfEntity>): List<BookShelfFolder> {
        return entity.map { bookShelfEntity ->
            val folder = bookShelfEntity.folder
            BookShelfFolder(folder.folderId, folder.folderName, folder.folderSort, folder.folderTop, folder.folderTime, emptyList())
        }
    }
}
