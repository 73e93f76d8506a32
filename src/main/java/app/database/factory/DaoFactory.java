/*
 * Builds one data-access object on demand for a shared AppDatabase_Impl, choosing the class by the
 * kind code fixed at construction. Each invoke call constructs a new instance bound to the same
 * database. Any reuse of those instances has to happen in whoever holds this Function0.
 */
package app.database.factory;

import com.elritix.data.database.AppDatabase_Impl;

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

import kotlin.jvm.functions.Function0;

public final class DaoFactory implements Function0 {

   /**
    * Passed unchanged to every object this factory creates.
    */
   public final AppDatabase_Impl database;
   /**
    * Selects the class that invoke returns; the values 0 through 11 each pick a specific class.
    */
   public final int kind;

   public DaoFactory(AppDatabase_Impl database, int kind) {
      this.kind = kind;
      this.database = database;
   }

   @Override()
   public final Object invoke() {
      // Any kind outside 0–11 falls to the default and yields a WorkTagDao, for example kind 12 or
      // -1.
      switch (kind) {
         case 0:
            return new RoomSnapshotStore(database);
         case 1:
            return new ChapterDao(database);
         case 2:
            return new PositionDao(database);
         case 3:
            return new ReadHistoryDao(database);
         case 4:
            return new ProgressDao(database);
         case 5:
            return new DownloadDao(database);
         case 6:
            return new UserDao(database);
         case 7:
            return new WorkNameDao(database);
         case 8:
            return new DependencyDao(database);
         case 9:
            return new AlarmDao(database);
         case 10:
            return new ScheduleDao(database);
         case 11:
            return new ChapterDao2(database);
         default:
            return new WorkTagDao(database);
      }
   }
}
