/*
 * Runs one parameterized UPDATE on the download table for the row matching bookId and userId,
 * setting state, both chapter counts and update time from the constructor values. The connection
 * arrives as invoke's argument, and the result is Unit.
 */
package app.data

import androidx.sqlite.SQLiteConnection as DbConnection
import androidx.sqlite.SQLiteStatement

class DownloadStateUpdater(
    val downloadState: Int,
    val downloadedChapterNum: Int,
    val updateTime: Long,
    val downloadingChapterNum: Int,
    val bookId: Int,
    val userId: Int
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any {

        val connection = input as DbConnection
        val statement: SQLiteStatement = connection.prepare("update download set downloadState=?, downloadedChapterNum=?, updateTime=?, downloadingChapterNum=? where bookId=? and userId=?")
        try {
            var argIndex = 1
            statement.bindLong(argIndex++, downloadState.toLong())
            statement.bindLong(argIndex++, downloadedChapterNum.toLong())
            statement.bindLong(argIndex++, updateTime)
            statement.bindLong(argIndex++, downloadingChapterNum.toLong())
            statement.bindLong(argIndex++, bookId.toLong())
            statement.bindLong(argIndex++, userId.toLong())
            // Bind indexes follow the placeholder order. The statement closes in finally even if
            // step throws, and a missing row changes nothing.
            statement.step()
            return Unit
        } finally {
            statement.close()
        }
    }

}
