/*
 * Runs one of two database updates on a background task, chosen by `type` and keyed by `startId`,
 * through the repository's store. Type 0 prepares the store and then updates the book read info
 * for the current user. Any other type starts two blocks through `a_2.l`, one on the database of
 * `chapterDao()` and one on that of `chapterDao2()`.
 */
package com.elritix.data;

import action.Task;
import com.fentalix.app.ui.splash.SplashDispatcher;
import com.elritix.data.database.AppDatabase;
import dbops.DatabaseBlock;
import app.db.migrations.AppHelper;

public final class DatabaseRunnable implements Task {
    public final int type;
    public final ReaderRepository repository;
    public final int startId;

    public DatabaseRunnable(int startId, int type, ReaderRepository repository) {
        this.type = type;
        this.repository = repository;
        this.startId = startId;
    }

    @Override
    public final void run() {
        // Only 0 selects the read-info path; 1, 2, -1 or any other value all fall into the default
        // branch.
        switch (this.type) {
            case 0:
                ReaderRepository readerRepository = this.repository;
                // `prepare()` runs before the update on the same store that the update then reads
                // for its database and user id.
                readerRepository.store.prepare();
                AppStore appStore = readerRepository.store;
                appStore.database.updateBookReadInfo(appStore.getUserId(), this.startId);
                return;
            default:
                AppStore appStore2 = this.repository.store;
                SplashDispatcher splashDispatcher = appStore2.database;
                int userId = appStore2.getUserId();
                // The dispatcher's target must be an `AppHelper` whose wrapped object is an
                // `AppDatabase`; anything else throws `ClassCastException` here.
                AppDatabase appDatabase = (AppDatabase) ((AppHelper) splashDispatcher.target).wrapped;
                int id = this.startId;
                androidx.room.util.a_2.l(appDatabase.chapterDao().database, false, true, new androidx.work.impl.model.v_2(id, 10));
                // Unlike the first block, this one also gets the user id, read once above.
                androidx.room.util.a_2.l(appDatabase.chapterDao2().database, false, true, new DatabaseBlock(id, userId, 10));
                return;
        }
    }
}
