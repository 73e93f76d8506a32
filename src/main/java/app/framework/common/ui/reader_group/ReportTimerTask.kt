package app.framework.common.ui.reader_group

import app.reader.ReadingTimeSaveTask
import app.reader.ReadingTimeViewModel
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.util.TimerTask

/**
 * Kind 0: the reader's minute timer. Each run stores one more minute of reading time and restarts
 * the count that stopReportTimer reports from.
 */
class ReportTimerTask(val fragment: WelvaNoFragment, val kind: Int) : TimerTask() {

    override fun run() {
        val readingTime = fragment.readingTimeLazy.value as ReadingTimeViewModel
        fragment.reportStartTime = System.currentTimeMillis()
        Completable.fromAction(ReadingTimeSaveTask(readingTime, 60, true))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
