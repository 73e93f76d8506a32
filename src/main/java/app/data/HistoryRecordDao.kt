package app.data

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import entity.HistoryRecordEntity

/** The reading-history changes (table `history_op`) that wait to be sent to the cloud. */
class HistoryRecordDao(val database: RoomDatabase) {

    /** Stores the change; the table numbers it. Its position is kept as the read time column. */
    fun insert(entity: HistoryRecordEntity) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("insert into history_op (uid, bookId, chapterId, readTime) values (?, ?, ?, ?)").use {
                it.bindLong(1, entity.userId.toLong())
                it.bindLong(2, entity.bookId.toLong())
                it.bindLong(3, entity.chapterId.toLong())
                it.bindLong(4, entity.position.toLong())
                it.step()
            }
        }
    }

    /** The user's changes, newest first. */
    fun getAll(userId: Int): List<HistoryRecordEntity> = performBlocking(database, true, false) { connection ->
        connection.prepare("select id, uid, bookId, chapterId, readTime from history_op where uid=? order by id desc").use {
            it.bindLong(1, userId.toLong())
            val rows = ArrayList<HistoryRecordEntity>()
            while (it.step()) {
                rows.add(HistoryRecordEntity(it.getLong(0), it.getLong(1).toInt(), it.getLong(2).toInt(), it.getLong(3).toInt(), it.getLong(4).toInt()))
            }
            rows
        }
    }

    /** Drops all of the user's changes. */
    fun deleteAll(userId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from history_op where uid=?").use {
                it.bindLong(1, userId.toLong())
                it.step()
            }
        }
    }
}
