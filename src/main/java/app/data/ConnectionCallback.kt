package app.data

import app.book.entity.ReadingStatistic
import androidx.sqlite.SQLiteConnection

class ConnectionCallback(
    val target: DownloadDao,
    val entity: ReadingStatistic,
    val type: Int,
) : Function1<Any?, Any?> {
    /**
     * [value] must be a SQLiteConnection. Type 0 inserts the statistic, and any other type updates it.
     */
    override fun invoke(value: Any?): Any? {
        val conn = value as SQLiteConnection
        when (type) {
            0 -> target.insertAdapter.insert(conn, entity)
            else -> target.updateAdapter.handle(conn, entity)
        }
        return Unit
    }
}
