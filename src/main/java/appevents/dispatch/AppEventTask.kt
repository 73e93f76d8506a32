/*
 * A Runnable that hands one app event to one of two senders chosen by mode. Mode 0 sends the event
 * as a one-item CUSTOM_APP_EVENTS list through AccountFragment.instance, and any other mode passes
 * it to b_2.a.c. Each path first checks FensaTixHandler's crash flag for the classes involved and
 * records any Throwable instead of letting it reach the thread that runs the task.
 */
package appevents.dispatch

import app.fensatix.FensaTixHandler
import app.util.AppUtils
import com.facebook.appevents.AppEvent
import com.facebook.appevents.gps.ara.b_2
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper.EventType

class AppEventTask(
    @JvmField val applicationId: String,
    @JvmField val event: AppEvent,
    @JvmField val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (FensaTixHandler.isCrashing(DeviceEventProcessor::class.java)) return
                try {
                    val eventType = EventType.CUSTOM_APP_EVENTS
                    val e = AppUtils.singletonListOf(event)
                    // The outer guard uses DeviceEventProcessor and the inner one uses
                    // AccountFragment, so a send failure is recorded against AccountFragment, and
                    // only errors outside the send are recorded against DeviceEventProcessor.
                    if (!FensaTixHandler.isCrashing(AccountFragment::class.java)) {
                        try {
                            AccountFragment.instance.sendEvents(eventType, applicationId, e)
                        } catch (throwable: Throwable) {
                            FensaTixHandler.recordCrash(AccountFragment::class.java, throwable)
                        }
                    }
                } catch (throwable: Throwable) {
                    FensaTixHandler.recordCrash(DeviceEventProcessor::class.java, throwable)
                }
            }

            else -> {
                if (FensaTixHandler.isCrashing(b_2::class.java)) return
                try {
                    b_2.a.c(applicationId, event)
                } catch (throwable: Throwable) {
                    FensaTixHandler.recordCrash(b_2::class.java, throwable)
                }
            }
        }
    }

}
