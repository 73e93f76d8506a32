package app.data

import androidx.sqlite.SQLiteConnection

class UpdateFavoriteOrShowNum(
    val favTime:Long,
    val bookId:Int,
    val uid:Int,
    val mode:Int
) : (SQLiteConnection) -> Unit{

    /**
     * Mode 0 marks a library row as favorite with favTime; any other mode uses one show from an
     * h5_config row.
     */
    override fun invoke(p1: SQLiteConnection) {
        if (mode == 0) {
            val sql = "update library set favorite = 1, favTime=? where bookId = ? and uid=?"
            p1.prepare(sql).use { statement ->
                statement.bindLong(1, favTime)
                statement.bindLong(2, bookId.toLong())
                statement.bindLong(3, uid.toLong())
                statement.step()
            }

        } else {
            // Here favTime is lastShowTime, bookId is the config id and uid is userId; the showNum
            // > 0 guard stops at zero, so after showNum reaches 0, later calls match no row and
            // leave lastShowTime unchanged.
            val sql = "update h5_config set showNum = showNum - 1, lastShowTime=?  where id=? and userId=? and showNum > 0"
            p1.prepare(sql).use { statement ->
                statement.bindLong(1,favTime)
                statement.bindLong(2,bookId.toLong())
                statement.bindLong(3,uid.toLong())
                statement.step()
            }
        }
    }
}
