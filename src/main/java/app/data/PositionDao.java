package app.data;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.impl.model.TableInsertAdapter;
import app.book.entity.BookLibraryEntity;
import kotlin.jvm.functions.Function1;

import static androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow;

/**
 * Reads and writes the library table (the user's books: reading position, favourite) of the app database.
 */
public final class PositionDao {
    public final RoomDatabase database;
    public final TableInsertAdapter insertAdapter = new TableInsertAdapter(31);

    public PositionDao(RoomDatabase database) {
        this.database = database;
    }

    /** The user's library row of one book, or null. */
    public final BookLibraryEntity findBook(int userId, int bookId) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("select * from library where uid=? and bookId=?");
            try {
                statement.bindLong(1, userId);
                statement.bindLong(2, bookId);
                if (!statement.step()) {
                    return null;
                }
                return new BookLibraryEntity(
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "bookId")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "chapterId")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "chapterPosition")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "indexPosition")),
                        statement.getText(getColumnIndexOrThrow(statement, "chapterTitle")),
                        statement.getLong(getColumnIndexOrThrow(statement, "readTime")),
                        statement.getLong(getColumnIndexOrThrow(statement, "favorite")) != 0L,
                        statement.getLong(getColumnIndexOrThrow(statement, "autoSubscribe")) != 0L,
                        statement.getLong(getColumnIndexOrThrow(statement, "favTime")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "isGive")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "uid")),
                        statement.getText(getColumnIndexOrThrow(statement, "badgeText")),
                        statement.getText(getColumnIndexOrThrow(statement, "badgeColor")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "firstChapterId")),
                        (int) statement.getLong(getColumnIndexOrThrow(statement, "book_type")));
            } finally {
                statement.close();
            }
        });
    }

    /** Inserts the row, replacing the one of the same key. */
    public final void insertBook(BookLibraryEntity book) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, book);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Runs one write on the database, in its own transaction. */
    public final void running(Function1<SQLiteConnection, ?> task) {
        DBUtil.performBlocking(database, false, true, task);
    }

    /** The user's row of the book (its settings: auto-subscribe, favourite), or null. */
    public final BookLibraryEntity get(int userId, int bookId) {
        return findBook(userId, bookId);
    }

    /** Stores the row, replacing the one of the same key. */
    public final void insert(BookLibraryEntity book) {
        insertBook(book);
    }

    /** Turns the automatic unlock of the book's chapters on or off for the user. */
    public final void updateAutoSubscribe(int userId, int bookId, boolean autoSubscribe) {
        running(new AutoSubscribeUpdate(bookId, userId, autoSubscribe));
    }

    /** Removes the user's row of the book. */
    public final void delete(int userId, int bookId) {
        DBUtil.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("delete from library where uid=? and bookId=?");
            try {
                statement.bindLong(1, userId);
                statement.bindLong(2, bookId);
                statement.step();
            } finally {
                statement.close();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
