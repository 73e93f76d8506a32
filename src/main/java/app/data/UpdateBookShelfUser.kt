/*
 * Reassigns every book_shelf row with the given bookId to userId and rewrites both its order and
 * orderFile, whatever its tId or previous user.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class UpdateBookShelfUser(
    val order : Float,
    val orderFile:Float,
    val userId:Int,
    val bookId:Int
) : (SQLiteConnection) -> Unit {

    override fun invoke(p1: SQLiteConnection) {
        val sql = "update book_shelf set userId=?, `order`=?,orderFile=? where bookId =? "
        p1.prepare(sql).use { statement ->
            statement.bindLong(1,userId.toLong())
            statement.bindDouble(2,order.toDouble())
            statement.bindDouble(3, orderFile.toDouble())

            statement.bindLong(4,bookId.toLong())
            statement.step()
        }
    }
}
