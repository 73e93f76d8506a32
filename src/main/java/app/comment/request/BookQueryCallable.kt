package app.comment.request

import androidx.sqlite.SQLiteConnection
import app.resource.ComponentResource
import resource.SuccessState

/**
 * One action over two ids, chosen by kind. Kinds 2 and 4 map a request's answer to a success
 * resource; kinds 13 and 18 are writes on a SQLiteConnection, binding the two ids as values.
 */
class BookQueryCallable(val firstId: Int, val secondId: Int, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // The user state of the book detail; the answer is handed on as the resource's data.
        2 -> ComponentResource(SuccessState.instance, p1)
        // A comment action done: data holds the list position, the comment id and the answer.
        4 -> ComponentResource(SuccessState.instance, Triple(firstId, secondId, p1))
        // A download row with no chapters left: firstId is the book, secondId the user.
        13 -> execute(p1 as SQLiteConnection, "delete from download where bookId=? and userId=?")
        // Reading time reported: the day's (firstId) pending seconds of user secondId are cleared.
        18 -> execute(p1 as SQLiteConnection, "update reading_statistic set pendingTimeSeconds=0 where date=? and userId=?")
        else -> throw IllegalArgumentException("Unknown kind $kind")
    }

    private fun execute(connection: SQLiteConnection, sql: String) {
        val statement = connection.prepare(sql)
        try {
            statement.bindLong(1, firstId.toLong())
            statement.bindLong(2, secondId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
    }
}
