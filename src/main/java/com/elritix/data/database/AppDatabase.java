package com.elritix.data.database;

import androidx.room.RoomDatabase;

import app.data.AlarmDao;
import app.data.BookDao;
import app.data.ChapterSubscriptionDao;
import app.data.ChapterDao;
import app.data.ChapterDao2;
import app.data.DependencyDao;
import app.data.DownloadDao;
import app.data.PositionDao;
import app.data.ProgressDao;
import app.data.ReadHistoryDao;
import app.data.RoomSnapshotStore;
import app.data.ScheduleDao;
import app.data.UserDao;
import app.data.WorkNameDao;
import app.data.WorkTagDao;

/**
 * Room generates the concrete subclass. Each abstract method hands out one DAO.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract WorkNameDao workNameDao();

    /**
     * This returns a DownloadDao, and ProgressCallable reads reading statistics through it. It is
     * separate from readingProgressDao(), which returns a ProgressDao.
     */
    public abstract DownloadDao progressDao();

    public abstract DownloadDao downloadDao();

    public abstract ReadHistoryDao readHistoryDao();

    public abstract UserDao userDao();

    public abstract RoomSnapshotStore snapshotStore();

    public abstract ChapterDao chapterDao();

    public abstract PositionDao libraryDao();

    public abstract ChapterDao2 bookShelfDao();

    public abstract ScheduleDao scheduleDao();

    public abstract WorkTagDao workTagDao();

    public abstract DependencyDao dependencyDao();

    public abstract AlarmDao alarmDao();

    public abstract ProgressDao readingProgressDao();

    /** The reading-history changes waiting for the cloud (history_op). */
    public ProgressDao historyRecordDao() {
        return readingProgressDao();
    }

    /** The reading-history changes, as the splash dispatcher stores them. */
    public ProgressDao statsDao() {
        return readingProgressDao();
    }

    /** The shelf changes waiting for the cloud (shelf_op) are stored through the read-history DAO. */
    public ReadHistoryDao recordDao() {
        return readHistoryDao();
    }

    /** The chapters each user may read of a book (subscribe). */
    public ChapterSubscriptionDao chapterSubscriptionDao() {
        return new ChapterSubscriptionDao(this);
    }

    /** The chapters each user may read of a book, as the splash dispatcher marks them. */
    public ChapterSubscriptionDao chapterMarkDao() {
        return chapterSubscriptionDao();
    }

    /** The stored books, read and watched. */
    public BookDao bookDao() {
        return new BookDao(this);
    }

    /** The user's settings of a book (auto-subscribe, favourite) are its library row. */
    public PositionDao bookSettingDao() {
        return libraryDao();
    }

    /** The daily reading time rows are kept by the download DAO. */
    public DownloadDao readingTimeDao() {
        return downloadDao();
    }

    /** The reading history, as the history screen reads it. */
    public ReadHistoryDao bookHistoryDao() {
        return readHistoryDao();
    }

    /** Where the user stopped reading a book. */
    public ProgressDao bookProgressDao() {
        return readingProgressDao();
    }
}
