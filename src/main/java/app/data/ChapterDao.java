package app.data;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.work.impl.model.TableInsertAdapter;
import androidx.work.impl.model.v_2;
import app.book.entity.BookEntity;

/**
 * Reads and writes the book table (book details kept on the device) of the app database.
 */
public final class ChapterDao {
    public final RoomDatabase database;
    public final TableInsertAdapter insertAdapter = new TableInsertAdapter(32);

    public ChapterDao(RoomDatabase database) {
        this.database = database;
    }

    /** The stored book, or null. */
    public final BookEntity findById(int bookId) {
        return (BookEntity) DBUtil.performBlocking(database, true, false, new v_2(bookId, 9));
    }

    /** Stores the book, replacing the row of the same bookId. */
    public final void insert(BookEntity book) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, book);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Flags the book as updated (new chapters). */
    public final void bookCallable(int bookId) {
        DBUtil.performBlocking(database, false, true, new v_2(bookId, 11));
    }
}
