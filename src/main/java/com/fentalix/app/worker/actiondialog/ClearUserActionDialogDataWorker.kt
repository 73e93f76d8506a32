/*
 * Deletes stored user action records. All of them go when the input flag "clear_all" is true, and
 * only those before a 30-day cutoff go otherwise. A missing flag counts as false. Any exception
 * returns failure.
 */
package com.fentalix.app.worker.actiondialog

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.elritix.data.useraction.database.AppDatabase
import app.provider3.ServiceLocator

class ClearUserActionDialogDataWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {
    override fun doWork(): Result {
        return try {
            val store = ServiceLocator.userActionStore
            val clearAll =
                inputData.getBoolean("clear_all", false)
            val database = store.database
            if (clearAll) {
                database.userActionDao().deleteAll()
            } else {
                // Entries older than 30 days, in epoch seconds.
                val endTime =
                    (System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 30).toInt()
                database.userActionDao()
                    .deleteBefore(endTime)
            }
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
