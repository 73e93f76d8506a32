package com.elritix.data

import android.content.Context
import androidx.room.Room
import androidx.room.util.performBlocking
import app.book.entity.BookEntity
import app.book.entity.UserEntity
import app.data.ChapterDao
import app.db.migrations.DatabaseMigration
import com.elritix.data.database.AppDatabase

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
}
