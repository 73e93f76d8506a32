/*
 * Turns a broadcast into background work, choosing the path by the action code given at
 * construction. Code 0 sends the intent's "type" and "googleAuthParams" extras to
 * ReportUserInfoJob. Code 1 marks chapter downloads as cancelled when the cancel-notification
 * click arrives. Code 2 enqueues a batch of sync workers and schedulers. Any other code resets the
 * ad debug flags and then refreshes ad debug logging. The first three paths report the broadcast
 * to PushAutoTrackHelper before doing their own work.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.AppWorkFacade
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import group.deny.app.analytics.ReportUserInfoJob
import group.deny.app.data.worker.DownloadChaptersWorkerNovelCat
import app.tapjoy.WorkerScheduler
import ads.AdDebugState
import ads.AdLogger

/**
 * The action code is fixed per instance, so each registered receiver handles only one of the
 * branches below.
 */
class ActionReceiver(
    private val action: Int,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The action value selects which kind of broadcast this receiver handles
        when (action) {
            0 -> {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                val extras = intent?.extras
                // When the intent has no extras, nothing is enqueued. Either extra may still be
                // missing, in which case a null goes into the work input data.
                if (extras != null) {
                    val type = extras.getString("type")
                    val googleAuthParams = extras.getString("googleAuthParams")
                    // The non-null assertion throws a NullPointerException if the broadcast
                    // arrives with a null context. REPLACE cancels any pending ReportUserInfoJob,
                    // so only the newest extras get reported.
                    WorkManager.getInstance(context!!).beginUniqueWork(
                        "ReportUserInfoJob",
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequestBuilder<ReportUserInfoJob>()
                            .setInputData(
                                workDataOf(
                                    "type" to type,
                                    "googleAuthParams" to googleAuthParams
                                )
                            )
                            .build()
                    ).enqueue()
                }
            }

            1 -> {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                // Any other intent action does nothing here beyond the tracking call.
                if (intent?.action == "cancel_notification_click") {
                    // This writes a value shared through DownloadChaptersWorkerNovelCat, so it is
                    // seen by any code that reads status from there.
                    DownloadChaptersWorkerNovelCat.status = 6
                }
            }

            2 -> {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
                AppWorkFacade.enqueueBindAppIdWorker()
                // Each unique work name uses REPLACE, so a repeated broadcast restarts that worker
                // instead of queuing a second copy.
                AppWorkFacade.workManager.beginUniqueWork(
                    "BookshelfPullWorker",
                    ExistingWorkPolicy.REPLACE,
                    AppWorkFacade.createWorkRequest("BookshelfPullWorker", null)
                ).enqueue()
                AppWorkFacade.enqueueBookHistoryPull()
                AppWorkFacade.enqueuePushRegister()

                AppWorkFacade.workManager.beginUniqueWork(
                    "ShieldChapterWorker",
                    ExistingWorkPolicy.REPLACE,
                    AppWorkFacade.createWorkRequest("ShieldChapterWorker", null)
                ).enqueue()


                AppWorkFacade.workManager.beginUniqueWork(
                    "AsyncUserPreferenceWorker",
                    ExistingWorkPolicy.REPLACE,
                    AppWorkFacade.createWorkRequest("AsyncUserPreferenceWorker", null)
                ).enqueue()

                WorkerScheduler.scheduleTapjoyWorker()
                WorkerScheduler.schedulePointWallWorker()
                WorkerScheduler.scheduleAppConfigWorker()
            }

            else -> {
                // Both flags are cleared while holding AdDebugState.lock, so other code that takes
                // the same lock never sees only one of them changed.
                synchronized(AdDebugState.lock) {
                    AdDebugState.isEnabled = false
                    AdDebugState.isStale = false
                    AdLogger.d("Ad debug logging enablement is out of date.")
                }
                // This runs after the lock is released and needs a non-null context.
                AppWorkFacade.updateAdDebugLogging(context!!)
            }
        }
    }
}
