package queries

import androidx.sqlite.SQLiteConnection

/**
 * A write on the rows of one book and one user, chosen by [kind]: 19 forgets the chapters the user
 * may read of the book (table `subscribe`).
 */
class IdPairQuery(val bookId: Int, val userId: Int, val kind: Int) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        val sql = when (kind) {
            19 -> "delete from subscribe where bookId=? and userId=?"
            else -> throw IllegalStateException("No query of kind $kind")
        }
        connection.prepare(sql).use {
            it.bindLong(1, bookId.toLong())
            it.bindLong(2, userId.toLong())
            it.step()
        }
    }
}
