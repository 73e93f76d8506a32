/*
 * Runs one of two database writes as a RunAction, and which one is fixed by the constructor that
 * built the task. The ReaderViewModel constructor sets kind 0: run() builds a BookmarkEntity
 * stamped with the current time in milliseconds and the locator's user id, then passes it to the
 * bookmark DAO through Room's performBlocking. The ReaderRepository constructor sets kind 1: run()
 * saves a library row for the book, either fresh or copied from the existing row, then records a
 * read time. All fields are set once, and run() casts source and extra back to the types that
 * kind's constructor took.
 */
package app.framework.common.ui.reader_group

import actions.RunAction
import com.elritix.data.DaoWriteBlock
import com.elritix.data.ReaderRepository
import com.elritix.data.database.AppDatabase
import app.book.entity.BookLibraryEntity
import app.book.entity.BookmarkEntity
import app.provider3.ServiceLocator
import storage.DatabaseHolder

class DatabaseWriteTask : RunAction {

    /**
     * Only 0 or 1 is ever assigned; any value other than 0 would also take the library branch in
     * run().
     */
    val kind: Int
    val source: Any
    val bookId: Int
    val chapterId: Int
    val index: Int
    val text: String
    /**
     * Holds a String remark for kind 0 and an Int for kind 1; run() casts it with a non-null cast,
     * so kind 1 needs a non-null value here.
     */
    val extra: Any?

    constructor(source: ReaderViewModel, bookId: Int, chapterId: Int, index: Int, text: String, extra: String) {
        kind = 0
        this.source = source
        this.bookId = bookId
        this.chapterId = chapterId
        this.index = index
        this.text = text
        this.extra = extra
    }

    /**
     * The argument order differs from the first constructor: text comes before index here, so
     * callers must not swap them.
     */
    constructor(source: ReaderRepository, bookId: Int, chapterId: Int, text: String, index: Int, extra: Int?) {
        kind = 1
        this.source = source
        this.bookId = bookId
        this.chapterId = chapterId
        this.text = text
        this.index = index
        this.extra = extra
    }

    override fun run() {
        when (kind) {
            0 -> {
                val r = source as ReaderViewModel
                val remark = extra as String
                val repository = r.repository
                // The bookmark's first id comes from the view model's own bookId, while the second
                // is the bookId given to this task.
                val readerBookId = r.bookId
                val currentTimeMillis = System.currentTimeMillis()
                val userId = ServiceLocator.getUserId()
                val localSource = repository.dataStore.localSource
                val bookmark = BookmarkEntity(
                    readerBookId,
                    bookId,
                    chapterId,
                    index,
                    text,
                    remark,
                    currentTimeMillis,
                    userId,
                )
                val dao = ((localSource.dbHolder as DatabaseHolder).database as AppDatabase).bookmarkDao()
                // Room's blocking helper runs the DaoWriteBlock with isReadOnly false and
                // inTransaction true, so the caller's thread waits for the write.
                androidx.room.util.performBlocking(dao.database, false, true, DaoWriteBlock(16, dao, bookmark))
            }
            else -> {
                val r = source as ReaderRepository
                val localSource = r.dataStore.localSource
                val intValue = extra as Int
                val userId = r.dataStore.userId()
                val dao = ((localSource.dbHolder as DatabaseHolder).database as AppDatabase).bookLibraryDao()
                // The presence of a row for this user and book decides between building a new
                // entity and copying the old one.
                val entity = dao.find(userId, bookId)
                if (entity == null) {
                    // A new row takes this task's book, chapter, index, Int extra and text, a time
                    // in whole seconds (5,250 ms gives 5) and status 1; every other field keeps
                    // the entity's default.
                    dao.save(
                        BookLibraryEntity(
                            bookId,
                            chapterId,
                            index,
                            intValue,
                            text,
                            System.currentTimeMillis() / 1000L,
                            userId = userId,
                            status = 1,
                        )
                    )
                } else {
                    // An existing row keeps its own bookId, userId, pin, update, sync, sort and
                    // badge fields, takes this task's position, text and Int extra with a fresh
                    // time in seconds, and has its status set back to 1.
                    val updateTime = System.currentTimeMillis() / 1000L
                    dao.save(
                        BookLibraryEntity(
                            entity.bookId,
                            chapterId,
                            index,
                            intValue,
                            text,
                            updateTime,
                            entity.pinned,
                            entity.hasUpdate,
                            entity.lastSyncTime,
                            entity.sortIndex,
                            entity.userId,
                            entity.badgeText,
                            entity.badgeColor,
                            entity.badgeStyle,
                            1,
                        )
                    )
                }
                // Runs after the save in both cases and reads the clock again, so the read time is
                // separate from the row's timestamp and is narrowed to an Int.
                localSource.recordReadTime(userId, bookId, chapterId, (System.currentTimeMillis() / 1000L).toInt())
            }
        }
    }
}
