/*
 * Installs as a thread's uncaught-exception handler that walks the throwable and its chain of
 * causes, and when any stack frame passes StackTraceFilter.isTracked it posts the original
 * throwable to EventBus and saves a crash report. It then hands the crash to the wrapped handler.
 */
package app.crashreport

import com.facebook.internal.instrument.InstrumentData
import events.EventBus
import instrument.StackTraceFilter
import report.CrashReports

class CrashReportHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?
) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        var previous: Throwable? = null
        var throwable: Throwable? = e
        // Reports the crash once if any frame in the cause chain is tracked, then always delegates.
        chain@ while (throwable != null && throwable != previous) {
            for (element in throwable.stackTrace) {
                if (StackTraceFilter.isTracked(element)) {
                    // The top-level throwable e is reported, not the cause whose frame matched.
                    EventBus.post(e)
                    CrashReports.create(e, InstrumentData.Type.CrashReport).save()
                    break@chain
                }
            }
            previous = throwable
            throwable = throwable.cause
        }
        // This call runs whether or not anything was reported; with a null defaultHandler nothing
        // further happens.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        @JvmField
        var instance: CrashReportHandler? = null
    }
}
