/*
 * Sets or clears one user's auto-subscribe flag on a book's library row, using a connection the
 * caller supplies.
 */
package app.data

import androidx.sqlite.SQLiteConnection

/**
 * 设置书籍的自动订阅
 */
class AutoSubscribeUpdate (
    val bookId:Int,
    val uid:Int,
    val autoSubscribe:Boolean
        ):(SQLiteConnection) -> Unit {
    override fun invoke(p1: SQLiteConnection) {
        // The flag is bound as 1 or 0, and use closes the statement even when a step throws.
        p1.prepare("update library set autoSubscribe=? where bookId=? and uid=?").use { statement->
            statement.bindLong(1,if (autoSubscribe) 1L else 0L)
            statement.bindLong(2,bookId.toLong())
            //强制类型转换
            statement.bindLong(3,uid.toLong())
            statement.step()
        }
    }

}
