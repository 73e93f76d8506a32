package app.data;

import androidx.sqlite.SQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.work.impl.model.c_2;

/**
 * Keeps the database given at construction; both fields are final.
 */
public final class ProgressDao {
    public final RoomDatabase database;
    public final c_2 insertAdapter;

    public ProgressDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new c_2(13);
    }

    /** Forgets where the user stopped reading the book (its library row keeps no chapter or place). */
    public final void delete(int bookId, int userId) {
        DBUtil.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare(
                    "update library set chapterId=0, chapterPosition=0, indexPosition=0 where bookId=? and uid=?");
            try {
                statement.bindLong(1, bookId);
                statement.bindLong(2, userId);
                statement.step();
            } finally {
                statement.close();
            }
            return kotlin.Unit.INSTANCE;
        });
    }
}
