package com.elritix.data

import androidx.room.util.performBlocking

/** The banner repository over the shared store; RepositoryProvider builds it. */
class BannerDataRepository(val coreStore: CoreStore) {

    /** The shelf's grade books of the current section (v1/bookshelf.gradeBook); none when the reply has no "data". */
    fun getGradeBooks() = coreStore.remote.api.getShelfGradeBooks(coreStore.preferences.getSection())
        .map { BookShelfDataRepositoryGetShelfGradeBook1(it) ?: emptyList() }

    /** Removes the signed-in user's folder rows (bookId <= 0) of the given folder names from the local shelf. */
    fun deleteFolders(folderNames: List<String>) {
        performBlocking(coreStore.local.database, false, true) { connection ->
            val statement = connection.prepare("delete from book_shelf where userId=? and bookId<=0 and folderName=?")
            try {
                folderNames.forEach {
                    statement.bindLong(1, coreStore.userId.toLong())
                    statement.bindText(2, it)
                    statement.step()
                    statement.reset()
                }
            } finally {
                statement.close()
            }
        }
    }
}
