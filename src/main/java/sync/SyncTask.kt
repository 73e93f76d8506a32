/*
 * Runs one of three jobs as a Runnable, chosen by dispatchTarget and fed through untyped fields
 * that each branch casts back. Code 0 hands a transport context to an Uploader. Code 1 copies
 * read-log entries into a user's library and records their book ids in a caller's set. Any other
 * code, including the 2 fixed by the four-argument constructor, renames a bookshelf folder. A
 * wrong argument type for the chosen code shows up only when run() executes, as a
 * ClassCastException.
 */
package sync

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.fentalix.app.ui.splash.SplashDispatcher
import com.elritix.data.LocalDataSource
import com.elritix.data.database.AppDatabase
import app.db.migrations.AppHelper
import app.book.entity.BookLibraryEntity
import app.book.entity.ReadLogItemEntity
import kotlin.math.max

class SyncTask : Runnable {
    val dispatchTarget: Int
    val function1: Any?
    val function2: Any?
    val action: Any?
    val type: Int

    /**
     * This constructor fixes dispatchTarget to 2, so run() takes the rename branch; its parameters
     * put action before type, the reverse of the other constructor.
     */
    constructor(function1: SplashDispatcher, function2: String, action: String, type: Int) {
        this.dispatchTarget = 2
        this.function1 = function1
        this.function2 = function2
        this.action = action
        this.type = type
    }

    // dispatchTarget selects which task run() performs
    constructor(function1: Any?, function2: Any?, type: Int, action: Any?, dispatchTarget: Int) {
        this.dispatchTarget = dispatchTarget
        this.function1 = function1
        this.function2 = function2
        this.type = type
        this.action = action
    }

    override fun run() {
        when (dispatchTarget) {
            0 -> {
                // The transport runtime's upload of the context's events: with a network it logs
                // them and updates their state, else it schedules a retry (attempt + 1). The
                // callback runs on every path.
                (function1 as Uploader).upload(function2 as TransportContext, type, action as Runnable)
            }
            1 -> {
                // The local side of the shared store (MessageStore hands it in) holds the database.
                val database = (function1 as LocalDataSource).database
                val mList = function2 as java.util.ArrayList<*>
                // type serves as the user id here: lookups, new rows and updated rows are all tied
                // to it.
                val mid = this.type
                // The caller's set is filled in place and can be read after run() returns to see
                // which books were written; LinkedHashSet keeps first-seen order and ignores
                // repeated ids.
                val mSet = action as java.util.LinkedHashSet<Int>
                database.libraryDao().also { appHelper ->
                    for ((_, value) in mList.withIndex()) {
                        value as ReadLogItemEntity
                        value.bookId.also {
                            var bookEntity = appHelper.findBook(mid, it)
                            if (bookEntity == null) {
                                // A missing book gets a new row built from the log entry, with the
                                // position argument computed as max(chapterCode - 1, 0), so
                                // chapterCode 5 gives 4 and a code of 0 or less gives 0.
                                bookEntity = BookLibraryEntity(
                                    it,
                                    value.chapterId,
                                    0,
                                    max(value.chapterCode - 1, 0),
                                    value.chapterTitle,
                                    value.readTime,
                                    false,
                                    uid = mid,
                                    isGive = 0,
                                    bookType = value.bookType
                                )
                                appHelper.insertBook(bookEntity)
                            } else {
                                // An existing row keeps its other fields and takes only the
                                // chapter, title, position, read time, uid and book type from the
                                // log entry.
                                bookEntity.chapterId = value.chapterId
                                bookEntity.chapterTitle = value.chapterTitle
                                bookEntity.indexPosition = max(value.chapterCode - 1, 0)
                                bookEntity.readTime = value.readTime
                                bookEntity.uid = mid
                                bookEntity.bookType = value.bookType

                                // insertBook is called for new and existing rows alike.
                                appHelper.insertBook(bookEntity)
                            }
                            mSet.add(value.bookId)
                        }
                    }
                }
            }
            else -> {
                // Here function1 is the SplashDispatcher, whose target must be an AppHelper
                // wrapping an AppDatabase. function2 and action are passed to renameFolder as its
                // first two arguments, followed by type as the user id.
                val target = function1 as SplashDispatcher
                val mBookId = function2 as String
                val mChapterId = action as String
                val mUserId = this.type
                ((target.target as AppHelper).wrapped as AppDatabase).bookShelfDao().renameFolder(
                    mBookId,
                    mChapterId,
                    mUserId,
                )
            }
        }
    }
}
