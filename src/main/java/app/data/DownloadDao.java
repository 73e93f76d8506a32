package app.data;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.work.impl.model.v_2;
import app.book.entity.DownloadEntity;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * Reads and writes the download table of the app database.
 */
public final class DownloadDao {
    public final RoomDatabase database;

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
}
