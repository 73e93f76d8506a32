/*
 * Reconciles a user's stored shelf with a list of books and folders (dbBooks). New and changed
 * rows are numbered from the score and rating counters, which are shared with the caller through
 * Ref.FloatRef, so their final values stay visible after run. Nothing runs when itr is above 100.
 * A first pass drops stored books that are absent from dbBooks and calls insertFolder for named
 * folders whose name matches no dbBooks tId. Each syncList entry is then updated with the next
 * counter values, the two closing calls run, and a last pass walks dbBooks in reverse, inserting
 * missing rows and overwriting or renumbering stored ones.
 */
package app.database.factory

import app.book.entity.BookShelfEntity
import app.data.UpdateBookShelfUser
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.database.AppDatabase
import kotlin.jvm.internal.Ref

class FolderSyncTask(
 private val itr: Int,
    private val mainObj: SplashDispatcher, private val userId: Int, private val syncList: ArrayList<BookShelfEntity>,
    private val dbBooks: ArrayList<BookShelfEntity>,private val score:Ref.FloatRef,private val rating:Ref.FloatRef
)  : Runnable {
    override fun run() {
        if (itr <= 100) {
            val db = ((mainObj.target as AppHelper).wrapped as AppDatabase)
            val shelf = db.bookShelfDao()
            // userId is a non-null Int, so this block always runs; inside it, it means userId
            // wherever no inner lambda shadows it.
            userId?.let {
                val list = shelf.getFolders(it)
                // The loop variable hides the dao named shelf, so inside the loop shelf is the
                // stored entity.
                for (shelf in list) {
                    if(shelf.bookId>0){
                        if(dbBooks.none { it.bookId==shelf.bookId }){
                            // Here it is userId again, because the none lambda has already closed.
                            db.bookShelfDao().removeBookmark(it,shelf.bookId)
                        }
                    }else{
                        // Only folder rows with a name and a top below 2 take part; rows with a
                        // negative bookId or an empty name are skipped.
                        if(shelf.bookId==0&&shelf.folderName.length>0&&shelf.top<2){
                            if(dbBooks.none {   it.tId==shelf.folderName }){
                                db.bookShelfDao().insertFolder(it,shelf.folderName)
                            }
                        }
                    }
                }
            }
            if (syncList.isNotEmpty()) {
                syncList.forEach {
                    score.element++
                    rating.element++
                    db.bookShelfDao().running(
                        UpdateBookShelfUser(score.element, rating.element, userId, it.bookId))

                }
            }
            // Between the removal pass and the save pass, the guest's folders pass to the user and its other rows go.
            db.bookShelfDao().updatePositions(userId)
            db.bookShelfDao().userPositionCallable()
            userId?.let {
                // Reversed, so the last entry gets the lowest counter values: with score 0 and new
                // books [A, B], B is saved with order 1 and A with order 2.
                dbBooks.reversed().forEach {
                    if(it.bookId>0){
                        var book = db.bookShelfDao().run {
                            // Stored rows are looked up by the book id in string form.
                            return@run getShelf(userId, it.bookId.toString())
                        }
                        // A missing book is saved with both counters raised; an empty incoming
                        // folderName is replaced by mainObj.queryString(userId).
                        if(book==null){
                            score.element++
                            rating.element++
                            shelf.saveBookmarks(
                                BookShelfEntity(
                                    userId,
                                    bookId=it.bookId,
                                    bookName=it.bookName,
                                    cover =it.cover,
                                    subClassName=it.subClassName,
                                    lastChapterId = it.lastChapterId,
                                    lastChapterTitle=it.lastChapterTitle,
                                    bookUpdate=it.bookUpdate,
                                    bookStatus=it.bookStatus,
                                    bookChapters=it.bookChapters,
                                    top=it.top,
                                    badgeColor=it.badgeColor,
                                    orderFile =rating.element,
                                    badgeText=it.badgeText,
                                    isGive=it.isGive,
                                    sectionId=it.sectionId,
                                    bookChecked=it.bookChecked,
                                    bookType=it.bookType,
                                    order= score.element,
                                    folderName=if(it.folderName.length==0) mainObj.queryString(userId) else it.folderName,
                                    tId=it.bookId.toString(),
                                    createTime=System.currentTimeMillis()/1000
                                )
                            )
                        }else{

                            // The stored book counts as updated when newer chapters arrived
                            val mark = book.run {
                                // Inside book.run, bare names are the stored row's fields and it
                                // is the incoming entry. Example: a stored bookChapters of 100 and
                                // an incoming 105 give true even when bookUpdate is equal; a
                                // stored bookUpdateState that is already true also stays true.
                                return@run (it.bookUpdate>bookUpdate&&lastChapterId!=it.lastChapterId)||bookUpdateState||bookChapters<it.bookChapters
                            }
                            book.run {
                                // If any of these fields differs, the stored row is deleted and
                                // its fields are overwritten from the incoming entry; bookStatus
                                // and tId are copied but not compared.
                                if(isGive!=it.isGive||bookName!=it.bookName||lastChapterTitle!=it.lastChapterTitle||lastChapterId!=it.lastChapterId||bookUpdate!=it.bookUpdate||cover!=it.cover
                                    ||top!=it.top||order!=it.order||orderFile!=it.orderFile||folderName!=it.folderName||badgeColor!=it.badgeColor||badgeText!=it.badgeText
                                    ||bookChapters!=it.bookChapters||subClassName!=it.subClassName||bookChecked!=it.bookChecked||bookType!=it.bookType){
                                    // Deletes by the stored bookId before that field is reassigned
                                    // below.
                                    shelf.removeBookmark(this@FolderSyncTask.userId,bookId)
                                    tId = it.tId
                                    bookId=it.bookId
                                    order=it.order
                                    folderName=it.folderName
                                    orderFile=it.orderFile
                                    lastChapterId=it.lastChapterId
                                    lastChapterTitle=it.lastChapterTitle
                                    bookUpdate=it.bookUpdate
                                    top=it.top
                                    bookName=it.bookName
                                    cover=it.cover
                                    isGive=it.isGive
                                    // Qualified because a bare userId here names the entity's own
                                    // field.
                                    userId=this@FolderSyncTask.userId
                                    badgeText=it.badgeText
                                    badgeColor=it.badgeColor
                                    bookChapters=it.bookChapters
                                    bookStatus=it.bookStatus
                                    subClassName=it.subClassName
                                    bookChecked=it.bookChecked
                                    bookType=it.bookType

                                }
                                // For a book marked as updated, bookCallable is called with the
                                // chapter row found by the incoming bookId, if such a row exists.
                                if (mark){
                                    val catalog = db.chapterDao()
                                    var cat =catalog.run {
                                        return@run findById(it.bookId)
                                    }
                                    if(cat!=null)
                                        catalog.bookCallable(cat.bookId)
                                }
                                // Set and saved whether or not any field changed.
                                bookUpdateState=mark
                                shelf.saveBookmarks(this)
                            }

                        }
                    }else{
                        // Entries with a bookId of 0 or below are folders, looked up by tId.
                        var folder  = db.bookShelfDao().run {
                            return@run shelfCallable(userId,it.tId)
                        }
                        if(folder==null){
                            // A new folder raises only score, not rating, and takes its tId as its
                            // name.
                            score.element++
                            shelf.saveBookmarks(
                                BookShelfEntity(
                                    userId,
                                    tId=it.tId,
                                    top=it.top,
                                    folderName=it.tId,
                                    order=score.element,
                                    createTime = System.currentTimeMillis()/1000
                                )
                            )
                        }else{
                            // An existing folder takes only order and top from the incoming entry.
                            folder!!.run {
                                order=it.order
                                top=it.top
                                shelf.saveBookmarks(this@run)
                            }
                        }
                    }

                }
            }

        }
    }
}
