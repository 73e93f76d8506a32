package app.data;

import io.reactivex.Single;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.work.impl.model.TableInsertAdapter;
import androidx.work.impl.model.v_2;
import app.book.entity.DownloadEntity;
import app.book.entity.ReadingStatistic;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Reads and writes the download and reading_statistic tables of the app database.
 */
public final class DownloadDao {
    public final RoomDatabase database;
    public final TableInsertAdapter insertAdapter = new TableInsertAdapter(30);
    public final EntityUpdateAdapter updateAdapter = new EntityUpdateAdapter(0);

    public DownloadDao(RoomDatabase database) {
        this.database = database;
    }

    /** The user's download rows, by ascending downloadState. */
    @SuppressWarnings("unchecked")
    public final List<DownloadEntity> readPositionQueryCallable(int userId) {
        return (List<DownloadEntity>) DBUtil.performBlocking(database, true, false, new v_2(userId, 25));
    }

    /** The user's download row of one book, or null. */
    public final DownloadEntity queryDownloadNoFlow(int bookId, int userId) {
        for (DownloadEntity download : readPositionQueryCallable(userId)) {
            if (download.getBookId() == bookId) {
                return download;
            }
        }
        return null;
    }

    /** Runs one write on the database, in its own transaction. */
    public final void assignPositionSync(Function1<SQLiteConnection, ?> task) {
        DBUtil.performBlocking(database, false, true, task);
    }

    /** The user's reading time of the day that starts at [day] (seconds), or null. */
    public final ReadingStatistic findByDay(int userId, int day) {
        return DBUtil.performBlocking(database, true, false, connection -> {
            SQLiteStatement statement = connection.prepare("select * from reading_statistic where userId=? and date=?");
            try {
                statement.bindLong(1, userId);
                statement.bindLong(2, day);
                if (!statement.step()) {
                    return null;
                }
                return new ReadingStatistic(
                        statement.getLong(androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "date")),
                        statement.getLong(androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "userId")),
                        statement.getLong(androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "totalTimeSeconds")),
                        statement.getLong(androidx.room.util.SQLiteStatementUtil.getColumnIndexOrThrow(statement, "pendingTimeSeconds")));
            } finally {
                statement.close();
            }
        });
    }

    /** The user's reading time of the day that starts at [day] (seconds), or null. */
    public final ReadingStatistic get(int userId, int day) {
        return findByDay(userId, day);
    }

    /** Stores the day's reading time, replacing the row of the same day and user. */
    public final void insert(ReadingStatistic statistic) {
        DBUtil.performBlocking(database, false, true, connection -> {
            insertAdapter.insert(connection, statistic);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Writes the day's new reading time over its row. */
    public final void update(ReadingStatistic statistic) {
        DBUtil.performBlocking(database, false, true, connection -> {
            updateAdapter.handle(connection, statistic);
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The user's download of the book; fails when there is none. */
    public final Single<DownloadEntity> getDownload(int bookId, int userId) {
        return Single.fromCallable(() -> queryDownloadNoFlow(bookId, userId));
    }

    /** The user's downloads. */
    public final Single<List<DownloadEntity>> getDownloads(int userId) {
        return Single.fromCallable(() -> readPositionQueryCallable(userId));
    }

    /** Removes the user's download row of the book. */
    public final void delete(int bookId, int userId) {
        DBUtil.performBlocking(database, false, true, connection -> {
            SQLiteStatement statement = connection.prepare("delete from download where bookId=? and userId=?");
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
