/*
 * Deletes from bookmark the rows matching all four of book, user, chapter position and chapter id,
 * when invoked with a SQLiteConnection. If nothing matches, nothing changes and no error is
 * raised. The statement is closed in finally even if a bind or the step throws. The result is
 * always Unit.
 */
package app.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class DeleteBookmark constructor(
    val bookId: Int,
    val userId: Int,
    val chapterPosition: Int,
    val chapterId: Int
): Function1<Any?, Any?> {
    override fun invoke(it: Any?): Any {
        val _connection=it as SQLiteConnection
        val _sql: String = "delete from bookmark where bookId=? and userId=? and chapterPosition=? and chapterId=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, bookId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, userId.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, chapterPosition.toLong())
            _argIndex = 4
            _stmt.bindLong(_argIndex, chapterId.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }

}
