package com.elritix.data

import android.content.Context
import androidx.room.Room
import androidx.room.util.performBlocking
import app.book.entity.BookEntity
import app.book.entity.BookLibraryEntity
import app.book.entity.ImageEntity
import app.book.entity.ReadLogItemEntity
import app.book.entity.UserEntity
import app.data.ChapterDao
import app.db.migrations.DatabaseMigration
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.ReadLogItemModel
import com.tencent.mmkv.MMKV
import sync.SyncTask

/**
 * The local side of the shared store: the app's Room database (<package>.db), opened on first use.
 * Schema versions 30 to 36 upgrade step by step; any other start drops and recreates the tables.
 */
class LocalDataSource(context: Context) {
    private val appContext: Context = context.applicationContext

    val database: AppDatabase by lazy {
        Room.databaseBuilder(appContext, AppDatabase::class.java, appContext.packageName + ".db")
            .addMigrations(
                DatabaseMigration(30, 31, 1), DatabaseMigration(31, 32, 2), DatabaseMigration(32, 33, 3),
                DatabaseMigration(33, 34, 4), DatabaseMigration(34, 35, 5), DatabaseMigration(35, 36, 6)
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Stores the books, each replacing the row of its id. With [updateCheck], a stored book whose
     * last chapter differs from the new one is flagged as updated.
     */
    fun saveBooks(books: List<BookEntity>, updateCheck: Boolean) {
        val dao = ChapterDao(database)
        database.runInTransaction {
            books.forEach { book ->
                val stored = if (updateCheck) dao.findById(book.bookId) else null
                val updated = stored != null && (stored.bookUpdateState || stored.lastChapterId != book.lastChapterId)
                dao.insert(if (updated) book.copy(bookUpdateState = true) else book)
            }
        }
    }

    /** Stores the books and puts those not yet on the user's shelf into the default folder. */
    fun saveShelfBooks(books: List<BookEntity>, userId: Int) {
        val shelf = BookShelfDataRepository.BookShelfLocalSource(this)
        val folderName = shelf.defaultFolderName(userId)
        database.runInTransaction {
            books.forEach { book ->
                if (database.bookShelfDao().getShelf(userId, book.bookId.toString()) == null) {
                    shelf.addToBookShelf(book, userId, folderName)
                } else {
                    shelf.saveBook(book)
                }
            }
        }
    }

    /** Stores the signed-in user's row (its token and login type), replacing the row of its id. */
    fun saveAuth(entity: UserEntity) {
        performBlocking(database, false, true) { database.userDao().insertAdapter.insert(it, entity) }
    }

    /** Stores the book, replacing the row of its id, and hands it back. */
    fun saveBook(book: BookEntity): BookEntity {
        ChapterDao(database).insert(book)
        return book
    }

    /** This source, under the name the repositories read (local.source.db). */
    val source: LocalDataSource get() = this

    /** The database, under the name the repositories read. */
    val db: AppDatabase get() = database

    /** The signed-in user of the user table (0 without one). */
    private fun currentUserId(): Int = database.userDao().user?.uid ?: 0

    /**
     * Where reading stopped inside the chapter: the paragraph, its text and the progress, kept per
     * book in the key-value store ("book:<id>:progress", chapter id as key).
     */
    fun saveChapterProgress(bookId: Int, chapterId: Int, content: String, paragraphId: Int, progress: Int?) {
        MMKV.mmkvWithID("book:$bookId:progress").encode(chapterId.toString(), "$paragraphId,${progress ?: 0},$content")
    }

    /** Removes the user's library rows (reading places and book settings). */
    fun clearBooks(userId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("delete from library where uid=?").use {
                it.bindLong(1, userId.toLong())
                it.step()
            }
        }
    }

    /** Stores where the user stopped reading the book: chapter and its title, paragraph index and offset in it. */
    fun saveBookProgress(bookId: Int, userId: Int, chapterId: Int, index: Int, offset: Int, chapterTitle: String) {
        val dao = database.libraryDao()
        val now = System.currentTimeMillis() / 1000L
        val row = dao.findBook(userId, bookId)?.also {
            it.chapterId = chapterId
            it.chapterTitle = chapterTitle
            it.indexPosition = index
            it.readTime = now
        }?.copy(chapterPosition = offset)
            ?: BookLibraryEntity(bookId = bookId, chapterId = chapterId, chapterPosition = offset, indexPosition = index, chapterTitle = chapterTitle, readTime = now, uid = userId)
        dao.insertBook(row)
    }

    /** Puts the cloud reading history into the library (reading places) of the user, by default the signed-in one. */
    fun saveCloudHistory(page: PaginationModel<ReadLogItemModel>, userId: Int = currentUserId()) {
        val entities = page.data.map { model ->
            ReadLogItemEntity(
                model.bookId, model.bookName, model.chapterId, model.chapterTitle, model.chapterCode, model.position,
                model.readTime, model.bookCover?.let { ImageEntity(it.vert, it.horz) }, model.bookUpdate, model.bookType
            )
        }
        database.runInTransaction(SyncTask(this, ArrayList(entities), userId, LinkedHashSet<Int>(), 1))
    }

    /** Marks the signed-in user's download of the book as finished (state 2): every chosen chapter is there. */
    fun markBookDownloaded(bookId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("update download set downloadState=2, downloadedChapterNum=downloadedChapterNum+downloadingChapterNum, downloadingChapterNum=0 where bookId=? and userId=?").use {
                it.bindLong(1, bookId.toLong())
                it.bindLong(2, currentUserId().toLong())
                it.step()
            }
        }
    }

    /** Queues the user's reading place of the book (its library row) for the cloud history. */
    fun syncBookHistory(userId: Int, bookId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("insert into history_op (uid, bookId, chapterId, readTime) select uid, bookId, chapterId, readTime from library where uid=? and bookId=?").use {
                it.bindLong(1, userId.toLong())
                it.bindLong(2, bookId.toLong())
                it.step()
            }
        }
    }

    /** Replaces the chapters of the book the user may read. */
    fun saveSubscribedChapters(userId: Int, bookId: Int, chapterIds: List<Int>) {
        database.chapterSubscriptionDao().save(userId, bookId, chapterIds)
    }

    /** The signed-in user's library row of the book (reading place, favourite, auto-subscribe), or null. */
    fun getBookExtension(bookId: Int): BookLibraryEntity? = database.libraryDao().findBook(currentUserId(), bookId)

    /** Keeps the signed-in user's VIP state from the server's VIP detail: its expiry and whether it is open. */
    fun updateVipOwner(model: com.elritix.data.network.model.UserVipOwnerModel) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("update user set vipExpiredTime=?, vipState=? where uid=?").use {
                it.bindLong(1, model.expiryTime)
                it.bindLong(2, if (model.opening) 1L else 0L)
                it.bindLong(3, currentUserId().toLong())
                it.step()
            }
        }
    }

    /**
     * Keeps the state of the user's download of the book and how many chapters it has fetched ([extra] is unused).
     */
    fun saveReadTime(bookId: Int, userId: Int, state: Int, count: Int, extra: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("update download set downloadState=?, downloadedChapterNum=? where userId=? and bookId=?").use {
                it.bindLong(1, state.toLong())
                it.bindLong(2, count.toLong())
                it.bindLong(3, userId.toLong())
                it.bindLong(4, bookId.toLong())
                it.step()
            }
        }
    }

    /** The user's downloads have stopped: none counts chapters still being fetched. */
    fun onDownloadStopped(userId: Int) {
        performBlocking(database, false, true) { connection ->
            connection.prepare("update download set downloadingChapterNum=0 where userId=?").use {
                it.bindLong(1, userId.toLong())
                it.step()
            }
        }
    }

    /** Puts the balance the server sent (coins, vouchers, bonus coins) on the signed-in user's row. */
    fun saveBalance(coin: Int, premium: Int, bonusCoin: Int) {
        val user = database.userDao().user ?: return
        user.coin = coin
        user.premium = premium
        user.dedicatedPremium = bonusCoin
        saveAuth(user)
    }
}
