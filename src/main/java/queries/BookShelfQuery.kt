package queries

import androidx.sqlite.SQLiteConnection
import app.book.entity.ExtendBookShelfEntity
import app.data.ShelfQueryAction

/** The user's shelf rows (with their reading place) of one book; [kind] only tells the call sites apart. */
class BookShelfQuery(val userId: Int, val bookId: Int, val kind: Int) : (SQLiteConnection) -> List<ExtendBookShelfEntity> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(connection: SQLiteConnection): List<ExtendBookShelfEntity> =
        (ShelfQueryAction(userId, 0).invoke(connection) as List<ExtendBookShelfEntity>).filter { it.bookShelf.bookId == bookId }
}
