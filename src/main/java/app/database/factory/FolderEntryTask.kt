/*
 * Optionally creates a folder row named fetchData, then files each id in dataLoading into that
 * folder with a rising order value.
 */
package app.database.factory

import app.book.entity.BookShelfEntity
import app.data.UpdateFolderOrder
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.database.AppDatabase

class FolderEntryTask(private val mainObj: SplashDispatcher,private val shelfId:Int,private val newFolder:Boolean,private val  fetchData: String,private val dataLoading:Set<Int>):
    Runnable{
    override fun run() {
        val db = (mainObj.target as AppHelper).wrapped as AppDatabase
        // Starts from the stored score: with 10 and a new folder, the folder gets 11 and two ids
        // get 12 and 13, in the Set's iteration order.
        var order = db.bookShelfDao().getScore(shelfId!!)
        if(newFolder){
            order++
            db.bookShelfDao().saveBookmarks(
                BookShelfEntity(
                    shelfId!!,
                    tId= fetchData,
                    folderName= fetchData,
                    order = order,
                    createTime = System.currentTimeMillis()/1000,
                    orderFile =0f
                )
            )
        }
        // Each id goes to UpdateFolderOrder in string form, together with the folder name.
        dataLoading.forEach {
            order++
            db.bookShelfDao().running(UpdateFolderOrder( fetchData, order,it.toString(),shelfId!!))
        }
    }
}
