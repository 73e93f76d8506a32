package useraction

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection

/**
 * The user_action_show_time table of the user-action database: when each action pop-up last
 * showed, in seconds.
 */
class UserActionDao(val database: RoomDatabase) {

    /** The row of the pop-up with this id, or null when it has never shown. */
    fun getShowTime(id: Int): UserActionShowTimeEntity? =
        performBlocking(database, true, false, androidx.work.impl.model.v_2(id, 5)) as UserActionShowTimeEntity?

    /** Writes the row, replacing the earlier one of the same id. */
    fun insert(entity: UserActionShowTimeEntity) {
        performBlocking(database, false, true) { connection: SQLiteConnection ->
            val statement = connection.prepare("insert or replace into user_action_show_time (id, showTime, floatDialogClose) values (?, ?, ?)")
            try {
                statement.bindLong(1, entity.id.toLong())
                statement.bindLong(2, entity.showTime.toLong())
                statement.bindLong(3, if (entity.floatDialogClose) 1L else 0L)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }

    /** Removes every row whose showTime is at or before [endTime]. */
    fun deleteBefore(endTime: Int) {
        performBlocking(database, false, true, androidx.work.impl.model.v_2(endTime, 4))
    }

    fun deleteAll() {
        performBlocking(database, false, true, app.mapping.ResultMapper(11))
    }

    /** Writes rows on a connection the caller already holds, inside the caller's transaction. */
    val insertAdapter = InsertAdapter()

    class InsertAdapter {
        fun insert(connection: SQLiteConnection, entity: UserActionShowTimeEntity) {
            connection.prepare("insert or replace into user_action_show_time (id, showTime, floatDialogClose) values (?, ?, ?)").use {
                it.bindLong(1, entity.id.toLong())
                it.bindLong(2, entity.showTime.toLong())
                it.bindLong(3, if (entity.floatDialogClose) 1L else 0L)
                it.step()
            }
        }
    }
}
