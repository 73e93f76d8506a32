/*
 * Sets a shelf sort value on every book row of one tId and user: mode 0 writes orderFile, and any
 * other mode writes the backtick-quoted order column.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class UpdateBookShelfOrder(
    val order:Float,
    val tId:String,
    val userId:Int,
    val mode:Int
) : (SQLiteConnection) -> Unit {
    override fun invoke(p1: SQLiteConnection) {
        val sql = if (mode == 0) {
            "update book_shelf set orderFile=? where tId =? and bookId > 0 and userId=?"
        } else {
            "update book_shelf set `order`=?  where tId =? and bookId > 0 and userId=?"
        }
        p1.prepare(sql).use { statement ->
            statement.bindDouble(1,order.toDouble())
            statement.bindText(2,tId)
            statement.bindLong(3,userId.toLong())
            statement.step()
        }
    }
}
