/*
 * Either renumbers a user's shelf orders or walks their download rows, depending on sortType. For
 * 0, rows from positionQueryCallable get values counting down from that list's size, then each row
 * from getFolders gets a book or folder progress value from the same count. Any other sortType
 * handles each download row according to its downloaded chapter count and download state.
 */
package app.database.factory

import app.comment.request.BookQueryCallable
import app.data.UpdateBookShelfOrder
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.database.AppDatabase

class PositionSyncTask(private val mainObj:SplashDispatcher,private val userId:Int,private val sortType:Int)
    : Runnable {
    override fun run() {
        when(sortType){
            0->{
                val db = (mainObj.target as AppHelper).wrapped as AppDatabase
                val keysList = db.bookShelfDao().positionQueryCallable(userId)
                // Shelf rows, like the folder pass below, count down
                // from the list size.
                keysList.forEachIndexed {index,  shelf->
                    db.bookShelfDao().running(UpdateBookShelfOrder(keysList.size-index.toFloat(), shelf.tId!!,userId!!, 0))
                }
                // The index here runs over this second list while the start stays keysList.size:
                // with 3 shelf rows, the first three folder rows get 3, 2 and 1.
                val keyList = db.bookShelfDao().getFolders(userId!!)
                keyList.forEachIndexed {index, shelf ->
                    if(shelf.bookId>0) {
                        // Book rows and folder rows go through different dao calls; folder rows
                        // also pass their name.
                        db.bookShelfDao().updateProgress(keysList.size-index.toFloat(), shelf.tId!!, userId!!)
                    }else{
                        db.bookShelfDao().updateFolderProgress(keysList.size-index.toFloat(), shelf.tId!!,shelf.folderName, userId!!)
                    }
                }
            }
           else->{
               val db = (mainObj.target as AppHelper).wrapped as AppDatabase
               val list = db.downloadDao().readPositionQueryCallable(userId!!)
               list.forEach {
                   // Rows with no downloaded chapters get a BookQueryCallable; rows that have
                   // chapters and a downloadState of 0 are left alone.
                   if(it.downloadedChapterNum==0){
                       db.downloadDao().assignPositionSync(BookQueryCallable(it.bookId,userId!!,13))
                   }else if(it.downloadState!=0){
                       mainObj.accumulateDuration(it.bookId,userId!!,0,0,0)
                   }
               }
           }
        }
    }
}
