/*
 * Writes shelf or library rows for one user into the database reached through mainObj.target, with
 * Mode choosing the job and readPosition carrying the input. Mode 0 inserts each string as a
 * folder. Mode 1 saves each given shelf entry under userId with new, rising rating and score
 * values, then sends the stored books missing from the list through UpdateBookShelfUser with the
 * next values before the two closing calls. Any other mode marks each book id as a favorite in the
 * library table and calls mainObj.insertEntry for it.
 */
package app.database.factory

import app.book.entity.BookLibraryEntity
import app.book.entity.BookShelfEntity
import app.data.UpdateBookShelfUser
import app.data.UpdateFavoriteOrShowNum
import app.db.migrations.AppHelper
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.database.AppDatabase

/**
 * readPosition is cast per mode without a check: Strings for 0, BookShelfEntity for 1 and Ints
 * otherwise. A list of another type fails with ClassCastException only when one of its elements is
 * used.
 */
class ChapterSyncTask(
    private val userId:Int,private val Mode:Int,
    private val mainObj:SplashDispatcher,private val readPosition:ArrayList<*>
) : Runnable {
    /**
     * Fixes Mode to 1, the shelf sync, and takes the same values in a different argument order.
     */
    constructor(mainObj:SplashDispatcher,userId:Int,readPosition: ArrayList<*>):this(userId,1,mainObj,readPosition)
     override fun run() {
        when(Mode){
            0->{
                val folders =readPosition as ArrayList<String>
                folders.forEach {
                    ((mainObj.target as AppHelper).wrapped as AppDatabase).bookShelfDao().insertFolder(userId,it)
                }
            }
            1->{
                val bookIds = ((mainObj.target as AppHelper).wrapped as AppDatabase).bookShelfDao()
                bookIds.run {
                    // Both counters start from the stored values and go up before each write, so
                    // new values continue past what the user already has: with a stored score of 5
                    // and three entries, they are saved with 6, 7 and 8.
                    var rating = getRating(userId)
                    var score = getScore(userId)
                    (readPosition as Iterable<BookShelfEntity>).forEach {
                        score++
                        rating++
                        saveBookmarks(
                            BookShelfEntity(
                                userId,
                                it.sectionId,
                                it.bookStatus,
                                it.bookUpdate,
                                it.bookChapters,
                                it.lastChapterId,
                                it.lastChapterTitle,
                                it.isGive,
                                it.bookId,
                                it.bookName,
                                it.subClassName,
                                it.cover,
                                it.badgeText,
                                it.badgeColor,
                                it.tId,
                                mainObj.queryString(userId),
                                rating,
                                score,
                                it.top,
                                it.createTime,
                                it.bookUpdateState,
                                it.bookChecked,
                                it.totalPv,
                                it.sourceTotalPv,
                                it.bookType
                            )
                        )
                    }
                    // May be null; then removes is null too and no update runs.
                    val dbBooks = positionQueryCallable(userId)
                    // Stored books that are missing from the synced list
                    val removes = dbBooks?.filter {
                        // Named so that the inner lambda's it, which is a synced entry, does not
                        // hide the stored book.
                        val itBook = it
                        (readPosition as Iterable<BookShelfEntity>).none { it.bookId == itBook.bookId }
                    }
                    // Continues the same counters, so the missing books get values above every
                    // entry saved just before, 9 onward in the example above.
                    removes?.forEach {
                        score++
                        rating++
                        running(UpdateBookShelfUser(score, rating, userId, it.bookId))
                    }
                    // After all saves and updates, the guest's folders pass to the user and its other rows go.
                    updatePositions(userId)
                    userPositionCallable()
                }

            }
            else->{
                val bookIds = readPosition as ArrayList<Int>
                bookIds!!.forEachIndexed { index, i ->
                    val scoreRate = bookIds!!.size - index
                    val db = (mainObj.target as AppHelper).wrapped as AppDatabase
                    if (db.libraryDao().findBook(userId, i) == null) {
                        val book = BookLibraryEntity()
                        book.uid = userId
                        book.bookId = i
                        book.favorite = true
                        book.favTime = scoreRate.toLong()
                        db.libraryDao().insertBook(book)
                    } else {
                        // An existing row is updated with the current time in seconds instead of
                        // being inserted again.
                        db.libraryDao().running(UpdateFavoriteOrShowNum(System.currentTimeMillis() / 1000, i, userId, 0))
                    }
                    // Runs for every id, whether its row was inserted or updated.
                    mainObj.insertEntry(userId, i, 0)
                }
            }
        }


    }
}
