/*
 * Updates one book row's chapter summary (chapter count, last chapter id and title, and update
 * time), matched by bookId.
 */
package app.data

import androidx.sqlite.SQLiteConnection

/**
 * 更新书籍的最新章节信息
 */
class UpdateBookLatestChapter(
    val chapterCount:Int,
    val lastChapterId:Int,
    val bookId:Int,
    val lastChapterTitle:String,
    val bookUpdateTime:Long
):(SQLiteConnection) -> Unit {
    override fun invoke(p1: SQLiteConnection){
        // chapterLatestUpdate is copied from the row's own chapterUpdateTime column, not from a
        // parameter.
        val sql="update `book` set chapterLatestUpdate=chapterUpdateTime, `chapterCount`=?, `lastChapterId`=?, `lastChapterTitle`=?, `bookUpdateTime`=? where bookId=?"

        p1.prepare(sql).use { statement ->
            statement.bindLong(1, chapterCount.toLong())
            statement.bindLong(2, lastChapterId.toLong())
            statement.bindText(3, lastChapterTitle)
            statement.bindLong(4, bookUpdateTime)
            statement.bindLong(5, bookId.toLong())
            // A single step runs the update; an unmatched bookId changes no row and raises no
            // error.
            statement.step()
        }
    }

}
