package com.elritix.data.database;

import androidx.room.RoomDatabase;

import app.data.AlarmDao;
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
}
