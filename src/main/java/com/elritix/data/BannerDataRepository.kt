package com.elritix.data

import a3.MessageMapper
import androidx.room.util.performBlocking
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.data.network.request.BookBatchModel
import io.reactivex.Completable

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

    /**
     * Adds the book to the user's shelf, after all others (order and file order one past the
     * highest), and to the cloud shelf for a signed-in user. A shelf of 100 books refuses with -3.
     */
    fun addToLibrary(bookId: Int): Completable = Completable.fromAction {
        val userId = coreStore.userId
        val database = coreStore.local.database
        val shelf = performBlocking(database, true, false) { connection ->
            val statement = connection.prepare("select count(*), ifnull(max(`order`), 0), ifnull(max(orderFile), 0) from book_shelf where userId=? and bookId>0")
            try {
                statement.bindLong(1, userId.toLong())
                statement.step()
                Triple(statement.getLong(0), statement.getDouble(1).toFloat(), statement.getDouble(2).toFloat())
            } finally {
                statement.close()
            }
        }
        if (shelf.first >= 100) throw ResolvedErrorException(-3, "ERROR_BOOKSHELF_FULL")
        val book = coreStore.remote.api.getBooksBatch(BookBatchModel(intArrayOf(bookId), true)).blockingGet().first()
        val entity = MessageMapper.toBookShelfEntities(listOf(book)).first().apply {
            this.userId = userId
            tId = bookId.toString()
            order = shelf.second + 1f
            orderFile = shelf.third + 1f
            createTime = System.currentTimeMillis() / 1000L
        }
        performBlocking(database, false, true) { database.bookShelfDao().insertAdapter.insert(it, entity) }
        if (userId > 0) {
            coreStore.remote.api.saveBookShelfItem(bookId, 1, 0, entity.order, entity.orderFile, "").blockingGet()
        }
    }

    /** The user's shelf, again on every change (BookShelfDataRepository.getBookShelfAll). */
    fun getBookshelf() = BookShelfDataRepository(coreStore).getBookShelfAll()

    /** Renames the signed-in user's shelf folder [oldName] to [newName]; no new name leaves it as it is. */
    fun renameFolder(oldName: String, newName: String?) {
        if (newName == null) return
        coreStore.local.database.bookShelfDao().renameFolder(oldName, newName, coreStore.userId)
    }
}
