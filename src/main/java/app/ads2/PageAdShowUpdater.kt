package app.ads2

import androidx.sqlite.SQLiteConnection

/**
 * Decrements the remaining show count of a page's ad config and stores the last show time.
 */
class PageAdShowUpdater(
    private val lastShowTime: Long,
    private val page: String,
    private val userId: Int
) :
    Function1<SQLiteConnection, Unit> {
    /**
     * A positive showNum drops by one; zero or below becomes -1, so 1 becomes 0, then -1.
     */
    override fun invoke(_connection: SQLiteConnection) {
        val statement =
            _connection.prepare("update ads_config set showNum = case when showNum > 0 then showNum - 1 else -1 end, lastShowTime=?  where page=? and userId=?")
        try {
            statement.bindLong(1, lastShowTime)
            statement.bindText(2, page)
            statement.bindLong(3, userId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
    }

}
