package app.data

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import app.book.entity.BookEntity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/** The stored books (table `book`), read and watched. */
class BookDao(val database: RoomDatabase) {

    /** The stored book, or null. */
    fun getBook(bookId: Int): BookEntity? = ChapterDao(database).findById(bookId)

    /** The stored book as a list of none or one, again on each change of the book table. */
    fun observeBook(bookId: Int, userId: Int): Flowable<List<BookEntity>> = Flowable.create({ emitter ->
        val read = { listOfNotNull(getBook(bookId)) }
        val observer = object : InvalidationTracker.Observer("book") {
            override fun onInvalidated(tables: Set<String>) {
                emitter.onNext(read())
            }
        }
        database.invalidationTracker.addObserver(observer)
        emitter.setCancellable { database.invalidationTracker.removeObserver(observer) }
        emitter.onNext(read())
    }, BackpressureStrategy.LATEST)
}
