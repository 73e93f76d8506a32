package app.data

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import app.book.entity.BookShelfEntity
import com.elritix.data.DispatchLambda
import tasks.IntPairTask

/**
 * Runs each of its operations on [database] through a callback chosen by a kind number.
 */
class ChapterDao2 constructor(
    val database: RoomDatabase){
    val insertAdapter: androidx.work.impl.model.c_2 = androidx.work.impl.model.c_2(10)

    fun removeBookmark(userId: Int, chapterId: Int) {
        // IntPairTask receives chapterId before userId.
        performBlocking(database, false, true, IntPairTask(chapterId, userId, 9))
    }

    fun insertFolder(userId: Int, folderName: String) {
        // Writes pass isReadOnly false and inTransaction true, so each write runs inside its own
        // transaction.
        performBlocking(database, false, true, androidx.work.impl.model.i(folderName, userId, 3))
    }

    /**
     * Reads pass isReadOnly true and no transaction.
     */
    fun getFolders(userId: Int): List<*> =
        performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 19)) as List<*>

    fun getRating(userId: Int): Float =
        (performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 13)) as Number).toFloat()

    fun getScore(userId: Int): Float =
        (performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 17)) as Number).toFloat()

    fun getCount(userId: Int): Int? {
        // Null is returned as is rather than mapped to zero.
        return performBlocking(database, true, false, androidx.work.impl.model.v_2(userId, 20)) as Int?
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

}
