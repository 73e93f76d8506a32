package comment

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking

/** The comment database's `comment_like` table: the like state this device stored per comment. */
class CommentLikeDao(val database: RoomDatabase) {

    /** The stored state of the comment, or null. */
    fun get(id: Int): CommentLikeEntity? = performBlocking(database, true, false) { connection ->
        connection.prepare("select * from comment_like where id=?").use {
            it.bindLong(1, id.toLong())
            if (it.step()) {
                CommentLikeEntity().apply {
                    this.id = it.getLong(0).toInt()
                    like = it.getLong(1) != 0L
                }
            } else {
                null
            }
        }
    }

    /** Stores the state, replacing the row of its comment. */
    fun upsert(entity: CommentLikeEntity) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("INSERT OR REPLACE INTO `comment_like` (`id`,`like`) VALUES (?,?)").use {
                it.bindLong(1, entity.id.toLong())
                it.bindLong(2, if (entity.like) 1L else 0L)
                it.step()
            }
        }
    }

    /** Drops the stored state of the comment. */
    fun delete(id: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("DELETE FROM `comment_like` WHERE `id`=?").use {
                it.bindLong(1, id.toLong())
                it.step()
            }
        }
    }
}
