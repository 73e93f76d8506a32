/*
 * Stores one order value, recommendList, for a book (fetchData true, keyed by localUri) or a
 * folder (keyed by localUri and componentName). It then renumbers all of the user's shelf and
 * folder rows when the text form of that value has grown too long.
 */
package app.database.factory

import app.data.UpdateBookShelfOrder
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.database.AppDatabase

class ProgressUpdateTask(
    private val fetchData:Boolean,
    private val mainObj:SplashDispatcher,
    private val recommendList:Float,
    private val localUri:String?,private val userId:Int,
    private val  componentName:String?
) : Runnable{
    override fun run() {
        val db = (mainObj.target as AppHelper).wrapped as AppDatabase
        if(fetchData){
            db.bookShelfDao().updateProgress(recommendList,localUri!!,userId!!)
        }else{
            db.bookShelfDao().updateFolderProgress(recommendList,localUri!!,componentName!!,userId!!)
        }

        // Example: 2.5 gives "2.5" and causes no renumbering, while 12345.0 has five integer
        // digits and a value printed with seven decimals, such as 3.1234567, passes the second
        // test, so both trigger it.
        var value=recommendList.toString()
        // Renumber all orders once the float value has grown too long
        if(value.substring(0,value.indexOf(".")).length>4||value.substring(value.indexOf(".")+1,value.length).length>=7||value.length>13){
            val db = (mainObj.target as AppHelper).wrapped as AppDatabase
            // Renumbered as in PositionSyncTask's first mode: each shelf row gets a value counting
            // down from the list size.
            val mainShelfList = db.bookShelfDao().positionQueryCallable(userId)
            mainShelfList.forEachIndexed { index, shelf ->
                 db.bookShelfDao().running(UpdateBookShelfOrder(mainShelfList.size-index.toFloat(), shelf.tId!!,userId!!, 0))
            }
            // Folder rows reuse mainShelfList.size as their starting value.
            val keyList = db.bookShelfDao().getFolders(userId!!)
            keyList.forEachIndexed {index, shelf ->
                if(shelf.bookId>0) {
                    db.bookShelfDao().updateProgress(mainShelfList.size-index.toFloat(), shelf.tId!!, userId!!)
                }else{
                    db.bookShelfDao().updateFolderProgress(mainShelfList.size-index.toFloat(), shelf.tId!!,shelf.folderName, userId!!)
                }
            }
        }
    }
}
