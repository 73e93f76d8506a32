package app.data

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import app.book.entity.BookShelfEntity
import com.elritix.data.DispatchLambda

/**
 * Runs each of its operations on [database] through a callback chosen by a kind number.
 */
class ChapterDao2 constructor(
    val database: RoomDatabase){
    val insertAdapter: androidx.work.impl.model.TableInsertAdapter = androidx.work.impl.model.TableInsertAdapter(10)

    fun removeBookmark(userId: Int, chapterId: Int) {
        // The second argument is a book id (FolderSyncTask hands one in): the user's shelf row of it goes.
        deleteBook(userId, chapterId)
    }

    fun insertFolder(userId: Int, folderName: String) {
        // Writes pass isReadOnly false and inTransaction true, so each write runs inside its own
        // transaction.
        performBlocking(database, false, true, androidx.work.impl.model.FixedStatementRunner(folderName, userId, 3))
    }

    /**
     * Reads pass isReadOnly true and no transaction.
     */
    @Suppress("UNCHECKED_CAST")
    fun getFolders(userId: Int): List<BookShelfEntity> =
        performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 19)) as List<BookShelfEntity>

    /**
     * The user's books (bookId > 0), highest orderFile first.
     */
    @Suppress("UNCHECKED_CAST")
    fun positionQueryCallable(userId: Int): List<BookShelfEntity> =
        performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 22)) as List<BookShelfEntity>

    /**
     * The user's book row of the given tId (bookId > 0), or null.
     */
    fun getShelf(userId: Int, tId: String): BookShelfEntity? =
        performBlocking(database, true, false, androidx.work.impl.model.FixedStatementRunner(userId, tId, 6)) as BookShelfEntity?

    /**
     * The user's folder row (bookId <= 0) named folderName, or null.
     */
    fun shelfCallable(userId: Int, folderName: String): BookShelfEntity? =
        performBlocking(database, true, false, androidx.work.impl.model.FixedStatementRunner(userId, folderName, 4)) as BookShelfEntity?

    /**
     * Runs one write, inside its own transaction.
     */
    fun running(task: (SQLiteConnection) -> Any?) {
        performBlocking(database, false, true, task)
    }

    fun getRating(userId: Int): Float =
        (performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 13)) as Number).toFloat()

    fun getScore(userId: Int): Float =
        (performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 17)) as Number).toFloat()

    fun getCount(userId: Int): Int? {
        // Null is returned as is rather than mapped to zero.
        return performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 20)) as Int?
    }

    /** The guest's own folders (top below 2) pass to [userId]; a folder the user already has stays the user's. */
    fun updatePositions(userId: Int) {
        performBlocking(database, false, true, androidx.work.impl.model.v_2(userId, 16))
    }

    /** The guest's shelf rows left after that go, all but the default folder (top 2). */
    fun userPositionCallable() {
        performBlocking(database, false, true, group.deny.h5.StepDispatcher(26))
    }

    fun saveBookmarks(book: BookShelfEntity) {
        performBlocking(database, false, true, DispatchLambda(15, this, book))
    }

    fun updateProgress(progress: Float, tid: String, userId: Int) {
        performBlocking(database, false, true, UpdateBookShelfOrder(progress, tid, userId, 1))
    }

    fun updateFolderProgress(progress: Float, tid: String, folderName: String, userId: Int) {
        performBlocking(database, false, true, UpdateFolderOrder(progress, folderName, tid, userId))
    }

    /** The name of the user's default folder (its row with top 2), empty when there is none. */
    fun defaultFolderName(userId: Int): String =
        performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 21)) as String? ?: ""

    /** Removes the user's shelf row of the book. */
    fun deleteBook(userId: Int, bookId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from book_shelf where userId=? and bookId=?").use {
                it.bindLong(1, userId.toLong())
                it.bindLong(2, bookId.toLong())
                it.step()
            }
        }
    }

    /** Renames the user's folder: the folder's own row (its tId is its name) and the books filed in it. */
    fun renameFolder(oldName: String, newName: String, userId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("update book_shelf set tId=? where userId=? and bookId<=0 and tId=?").use {
                it.bindText(1, newName)
                it.bindLong(2, userId.toLong())
                it.bindText(3, oldName)
                it.step()
            }
            connection.prepare("update book_shelf set folderName=? where userId=? and folderName=?").use {
                it.bindText(1, newName)
                it.bindLong(2, userId.toLong())
                it.bindText(3, oldName)
                it.step()
            }
        }
    }
}
