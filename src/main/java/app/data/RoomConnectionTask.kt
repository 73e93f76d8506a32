package app.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * A write on the app database chosen by [kind]; kind 1 empties the `user` table, before a new
 * user snapshot is inserted.
 */
class RoomConnectionTask(val kind: Int) : (SQLiteConnection) -> Any? {
    override fun invoke(connection: SQLiteConnection): Any? {
        when (kind) {
            1 -> connection.execSQL("delete from user")
        }
        return Unit
    }
}
