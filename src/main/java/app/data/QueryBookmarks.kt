/*
 * Loads the bookmarks of one chapter of one book for one user, when invoked with a
 * SQLiteConnection. The three constructor values are bound to the three placeholders in the same
 * order as the WHERE clause. Each row is mapped into a BookmarkEntity, and the list comes back in
 * the order SQLite returns the rows. The statement is closed in finally whether mapping succeeds
 * or throws.
 */
package app.data

import androidx.room.util.getColumnIndexOrThrow
import app.book.entity.BookmarkEntity
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class QueryBookmarks constructor(
    val chapterId: Int,
    val bookId: Int,
    val userId: Int

) :Function1<Any?, Any?>{
    override fun invoke(it: Any?): Any {
        val _connection=it as SQLiteConnection
        val _sql: String = "select * from bookmark where chapterId=? and bookId=? and userId=?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, chapterId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, bookId.toLong())
            _argIndex = 3
            _stmt.bindLong(_argIndex, userId.toLong())
            // Columns are looked up by name because select * leaves their order to the table. A
            // missing column throws before any row is read.
            val _columnIndexOfBookId: Int = getColumnIndexOrThrow(_stmt, "bookId")
            val _columnIndexOfChapterId: Int = getColumnIndexOrThrow(_stmt, "chapterId")
            val _columnIndexOfChapterPosition: Int = getColumnIndexOrThrow(_stmt, "chapterPosition")
            val _columnIndexOfIndexPosition: Int = getColumnIndexOrThrow(_stmt, "indexPosition")
            val _columnIndexOfChapterTitle: Int = getColumnIndexOrThrow(_stmt, "chapterTitle")
            val _columnIndexOfMarkDesc: Int = getColumnIndexOrThrow(_stmt, "markDesc")
            val _columnIndexOfCreateTime: Int = getColumnIndexOrThrow(_stmt, "createTime")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _result: MutableList<BookmarkEntity> = mutableListOf<BookmarkEntity>()
            // No matching row leaves the list empty rather than null.
            while (_stmt.step()) {
                val _item: BookmarkEntity
                val _tmpBookId: Int
                _tmpBookId = _stmt.getLong(_columnIndexOfBookId).toInt()
                val _tmpChapterId: Int
                _tmpChapterId = _stmt.getLong(_columnIndexOfChapterId).toInt()
                val _tmpChapterPosition: Int
                _tmpChapterPosition = _stmt.getLong(_columnIndexOfChapterPosition).toInt()
                val _tmpIndexPosition: Int
                _tmpIndexPosition = _stmt.getLong(_columnIndexOfIndexPosition).toInt()
                val _tmpChapterTitle: String
                _tmpChapterTitle = _stmt.getText(_columnIndexOfChapterTitle)
                val _tmpMarkDesc: String
                _tmpMarkDesc = _stmt.getText(_columnIndexOfMarkDesc)
                val _tmpCreateTime: Long
                _tmpCreateTime = _stmt.getLong(_columnIndexOfCreateTime)
                val _tmpUserId: Int
                _tmpUserId = _stmt.getLong(_columnIndexOfUserId).toInt()
                _item = BookmarkEntity(_tmpBookId,_tmpChapterId,_tmpChapterPosition,_tmpIndexPosition,_tmpChapterTitle,_tmpMarkDesc,_tmpCreateTime,_tmpUserId)
                // The row id is not a constructor argument. It is stored afterwards in extraState,
                // truncated to Int by toInt.
                _item.extraState = (_stmt.getLong(_columnIndexOfId)).toInt()
                _result.add(_item)
            }
            return _result
        } finally {
            _stmt.close()
        }
    }

}
