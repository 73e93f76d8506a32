/*
 * Updates book_shelf ordering for folders, and the constructor used fixes which operation runs.
 * Mode 0 moves a tId's book rows into a folder and sets their order. Mode 1 sets the order of the
 * folder row itself, found by tId, folderName and bookId <= 0.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class UpdateFolderOrder private constructor(
    val mode:Int,
    val order:Float,
    val folderName:String,
    val tId:String,
    val userId:Int
) :(SQLiteConnection) -> Unit{
    /**
     * Putting the Float first selects mode 1; the two constructors differ only in argument order,
     * so swapping the first two arguments switches the operation.
     */
    constructor(order: Float, folderName: String, tId: String, userId: Int):this(1,order,folderName,tId,userId)

    constructor(folderName: String, order: Float,  tId: String, userId: Int):this(0,order,folderName,tId,userId)

    override fun invoke(p1: SQLiteConnection){
        when (mode) {
            0->{
                val sql = "update book_shelf set folderName=?,`order`=? where tId=? and bookId > 0 and userId=?"
                p1.prepare(sql).use { statement ->
                    statement.bindText(1,folderName)
                    statement.bindDouble(2,order.toDouble())
                    statement.bindText(3,tId)
                    statement.bindLong(4,userId.toLong())
                    statement.step()
                }
            }
            else->{
                // Only rows with bookId <= 0 match, so the books inside the folder keep their own
                // order.
                val sql = "update book_shelf set `order`=? where tId =? and folderName = ? and bookId <= 0 and userId=?"

                p1.prepare(sql).use { statement ->
                    statement.bindDouble(1,order.toDouble())
                    statement.bindText(2,tId)
                    statement.bindText(3,folderName)
                    statement.bindLong(4,userId.toLong())
                    statement.step()
                }
            }
        }
    }
}
