/*
 * Background WorkManager job that fetches action dialog data synchronously. It tags the data with
 * the current user id and stores it in the application's router field. Request errors go to
 * onErrorResumeNext through a ResponseMapper. The result is mapped by ModelMapper3 and cast to
 * ActionDataCache. Any exception along the way, including a failed cast, returns failure.
 */
package com.fentalix.app.worker.actiondialog

import com.fentalix.app.FunctionAdapter
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.fentalix.app.FentaLixApplication
import com.elritix.data.LambdaAdapter
import com.elritix.data.ModelMapper3
import useraction.ActionDataCache
import io.reactivex.Single
import app.provider3.ServiceLocator
import app.brirevel.ResponseMapper

class ActionDialogWorker(
    @JvmField val context: Context,
    params: WorkerParameters
) : Worker(context, params) {
    override fun doWork(): Result {
        return try {
            val application = context.applicationContext as FentaLixApplication
            val request = ServiceLocator.userActionStore.remote.api
                .getActionDialogData()
            val mapped = request.onErrorResumeNext(FunctionAdapter(ResponseMapper(26)::apply, 25) as io.reactivex.functions.Function<Throwable, io.reactivex.SingleSource<Nothing>>)
            // blockingGet waits on the worker's background thread until the Single finishes.
            val dialogData = mapped.map(LambdaAdapter(ModelMapper3(29), 22)).blockingGet() as ActionDataCache
            dialogData.userId = ServiceLocator.getUserId()
            application.router = dialogData
            Result.success()
        } catch (e: Throwable) {
            Result.failure()
        }
    }
}
