/*
 * Adds reading time to today's ReadingStatistic row for the current user, as an RxJava Action. The
 * seconds since the start of the day are capped at maxSeconds. A new row is inserted, or the
 * existing row gets the seconds added, inside a blocking transaction. When notifyOnSave is set,
 * the day start is then pushed into the owner's secondsSubject.
 */
package app.reader;

import app.book.entity.ReadingStatistic;
import app.book.entity.UserEntity;
import app.data.ConnectionCallback;
import app.data.DownloadDao;
import app.db.migrations.AppHelper;
import io.reactivex.functions.Action;

import com.elritix.data.AppStore;
import com.elritix.data.database.AppDatabase;

public final class ReadingTimeSaveTask implements Action {

    public final ReadingTimeViewModel owner;
    public final int maxSeconds;
    public final boolean notifyOnSave;

    public ReadingTimeSaveTask(ReadingTimeViewModel owner, int maxSeconds, boolean notifyOnSave) {
        this.owner = owner;
        this.maxSeconds = maxSeconds;
        this.notifyOnSave = notifyOnSave;
    }

    @Override
    public void run() {
        // Start of the current day, in seconds
        int day = (int) (com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000L);
        AppStore store = this.owner.repository.store;
        // Stays 0 when no user row exists, so time without a user is recorded under uid 0.
        int uid = 0;
        UserEntity user = store.database.getDatabase().userDao().getUser();
        if (user != null) {
            uid = user.getUid();
        }

        int elapsedSeconds = (int)((System.currentTimeMillis() / (long)1000) - (long)day);
        // Example: if the time is 3600 s after the day start and maxSeconds is 60, seconds becomes
        // 60.
        int seconds = Math.min(this.maxSeconds, elapsedSeconds);
        DownloadDao dao = store.database.getDatabase().progressDao();
        ReadingStatistic statistic = dao.findByDay(uid, day);
        androidx.room.RoomDatabase db;
        boolean readOnly;
        boolean inTransaction;
        ReadingStatistic entry;
        // With no row for this user and day, duration and totalDuration both start at seconds.
        if (statistic == null) {
            readOnly = false;
            inTransaction = true;
            db = dao.database;
            entry = new ReadingStatistic(day, uid, seconds, seconds);
            // Runs the ConnectionCallback on the calling thread as a write transaction; selector 0
            // is used for the new row and 1 for an existing one.
            androidx.room.util.DBUtil.performBlocking(db, readOnly, inTransaction, new ConnectionCallback(dao, entry, 0));

            if (this.notifyOnSave) {
                // secondsSubject feeds ReadingTimeViewModel's filter and save chain, so this
                // notification starts that chain.
                this.owner.secondsSubject.onNext((int) (com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000L));
            }

        } else {

            readOnly = false;
            inTransaction = true;
            db = dao.database;
            // Both totals grow by the same seconds; e.g. 120 and 500 become 180 and 560 for
            // seconds 60.
            entry = ReadingStatistic.copy(statistic, statistic.duration + seconds, statistic.totalDuration + seconds, 3);
            androidx.room.util.DBUtil.performBlocking(db, readOnly, inTransaction, new ConnectionCallback(dao, entry, 1));

            if (this.notifyOnSave) {
                this.owner.secondsSubject.onNext((int) (com.facebook.appevents.DayTimeHelpers.startOfDay(System.currentTimeMillis()) / 1000L));
            }

        }
    }


}
