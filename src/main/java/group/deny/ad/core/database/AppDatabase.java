package group.deny.ad.core.database;

import androidx.room.RoomDatabase;

import dao.BookDao;
import app.ads2.H5ConfigProvider;

/**
 * Room generates the concrete subclass, and each abstract method exposes one DAO.
 */
public abstract class AppDatabase extends RoomDatabase {
    public abstract BookDao bookDao();

    public abstract H5ConfigProvider chapterDao();
}
