/*
 * Abstract Room database whose bookDao and chapterDao methods hand out an AdConfigDao and an
 * H5ConfigProvider.
 */
package group.deny.ad.core.database;

import androidx.room.RoomDatabase;

import app.ads2.AdConfigDao;
import app.ads2.H5ConfigProvider;

public abstract class AppDatabase extends RoomDatabase {
    public abstract AdConfigDao bookDao();

    public abstract H5ConfigProvider chapterDao();
}
