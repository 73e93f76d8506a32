package app.data

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.work.impl.model.TableInsertAdapter
import entity.ChapterSubscriptionEntity
import queries.IdPairQuery

/** The chapters each user may read of a book (table `subscribe`); chapter id 0 stands for the whole book. */
class ChapterSubscriptionDao(val database: RoomDatabase) {
    val insertAdapter = TableInsertAdapter(16)

    /** The user's readable chapter ids of the book (0: the whole book). */
    fun get(userId: Int, bookId: Int): List<Int> = performBlocking(database, true, false) { connection ->
        connection.prepare("select chapterId from subscribe where userId=? and bookId=?").use {
            it.bindLong(1, userId.toLong())
            it.bindLong(2, bookId.toLong())
            val ids = ArrayList<Int>()
            while (it.step()) ids.add(it.getLong(0).toInt())
            ids
        }
    }

    /** Adds the chapter; a whole-book entry is stored as id 0. */
    fun insert(entity: ChapterSubscriptionEntity) {
        val row = if (entity.whole) entity.copy(chapterId = 0) else entity
        performBlocking(database, false, true) { insertAdapter.insert(it, row) }
    }

    /** Replaces the user's chapter ids of the book. */
    fun save(userId: Int, bookId: Int, chapterIds: List<Int>) {
        performBlocking(database, false, true) { connection ->
            IdPairQuery(bookId, userId, 19).invoke(connection)
            insertAdapter.insert(connection, chapterIds.map { ChapterSubscriptionEntity(it == 0, bookId, it, userId) })
        }
    }

    /** Forgets the user's chapters of the book. */
    fun delete(bookId: Int, userId: Int) {
        performBlocking(database, false, true, IdPairQuery(bookId, userId, 19))
    }
}
