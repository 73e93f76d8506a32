/*
 * Builds a reading-time total for item `endId` and reports it to the network API, returning
 * whatever `reportReading` returns. It reads two statistics rows: the one stored under id 0 and
 * the one under `startId`. It then sums their durations.
 */
package com.elritix.data;

import app.network.ApiService;
import com.elritix.data.database.AppDatabase;
import app.data.DownloadDao;
import app.book.entity.ReadingStatistic;
import app.db.migrations.AppHelper;

import java.util.concurrent.Callable;

public final class ProgressCallable implements Callable {
    public final ReaderRepository repository;
    public final int startId;
    public final int endId;

    public ProgressCallable(int startId, int endId, ReaderRepository repository) {
        this.repository = repository;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    public final Object call() {
        AppStore appStore = this.repository.store;
        DownloadDao progressDao = appStore.database.getDatabase().progressDao();
        // Duration recorded under id 0 is added to the current record
        ReadingStatistic previous = progressDao.get(0, this.endId);
        // A missing id-0 row adds nothing. For example, 30 under id 0 plus 45 under `startId`
        // reports 75.
        int baseDuration = previous != null ? previous.duration : 0;
        ReadingStatistic current = progressDao.get(this.startId, this.endId);
        if (current == null) {
            // With no row for `startId`, a zero-duration statistic is used, so the report then
            // holds only the id-0 duration. Note that the constructor takes `endId` before
            // `startId`.
            current = new ReadingStatistic(this.endId, this.startId, 0, 0);
        }
        // Only the duration of the result is read afterwards; the summed value is never written
        // back through `progressDao`.
        ReadingStatistic withValues = ReadingStatistic.withValues(current, 0, current.duration + baseDuration, 7);
        return ((ApiService) appStore.network.api).reportReading(withValues.duration);
    }
}
