package app.data;

import androidx.sqlite.SQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.work.impl.model.TableInsertAdapter;
import entity.HistoryRecordEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the database given at construction; both fields are final. Its rows are the reading-history
 * changes (table history_op) that wait to be sent to the cloud.
 */
public final class ProgressDao {
    public final RoomDatabase database;
    public final TableInsertAdapter insertAdapter;

    public ProgressDao(RoomDatabase database) {
        this.database = database;
        insertAdapter = new TableInsertAdapter(13);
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

    /** Stores the change; the table numbers it. Its position is kept as the read time column. */
    public final void insert(HistoryRecordEntity entity) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, entity);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The user's changes, newest first. */
    public final List<HistoryRecordEntity> getAll(int userId) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare(
                    "select id, uid, bookId, chapterId, readTime from history_op where uid=? order by id desc");
            try {
                statement.bindLong(1, userId);
                List<HistoryRecordEntity> rows = new ArrayList<>();
                while (statement.step()) {
                    rows.add(new HistoryRecordEntity(statement.getLong(0), (int) statement.getLong(1),
                            (int) statement.getLong(2), (int) statement.getLong(3), (int) statement.getLong(4)));
                }
                return rows;
            } finally {
                statement.close();
            }
        });
    }

    /** Drops all of the user's changes. */
    public final void deleteAll(int userId) {
        DBUtil.performBlocking(database, false, true, new ShelfQueryAction(userId, 2));
    }
}
