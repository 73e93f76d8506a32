// The app's WorkManager and platform helpers that callers reach under this name; each member hands on to AppWorkUtils.
package com.bumptech.glide

import android.content.Context
import androidx.work.Data
import com.google.android.gms.common.api.Status
import java.util.UUID

object AppWorkFacade {
    /** The app's WorkManager, the one AppWorkUtils enqueues on. */
    @JvmStatic
    val a get() = AppWorkUtils.workManager

    @JvmStatic
    val workManager get() = AppWorkUtils.workManager

    @JvmStatic
    fun a() = AppWorkUtils.enqueueBindAppIdWorker()

    @JvmStatic
    fun b(tag: String, data: Data?) = AppWorkUtils.createWorkRequest(tag, data)

    @JvmStatic
    fun c(bookId: Int, subscribeOnly: Boolean) = AppWorkUtils.enqueueDownloadBook(bookId, subscribeOnly)

    @JvmStatic
    fun d() = AppWorkUtils.enqueueFinishBenefits()

    @JvmStatic
    fun h(requestId: UUID) = AppWorkUtils.getWorkInfoById(requestId)

    @JvmStatic
    fun i(tag: String) = AppWorkUtils.getWorkInfosByTag(tag)

    @JvmStatic
    fun l(): UUID = AppWorkUtils.enqueueUuidLogin()

    @JvmStatic
    fun n() = AppWorkUtils.enqueueBookHistoryPull()

    @JvmStatic
    fun o() = AppWorkUtils.enqueueBookshelfPush()

    @JvmStatic
    fun p() = AppWorkUtils.enqueuePushRegister()

    @JvmStatic
    fun q(data: Map<String, Any?>) = AppWorkUtils.enqueueAdCovertReport(data)

    @JvmStatic
    fun r(intData: IntArray) = AppWorkUtils.enqueueSaveUserPrefers(intData)

    @JvmStatic
    fun s(context: Context?, count: Int) = AppWorkUtils.setBadgeCount(context, count)

    @JvmStatic
    fun <T> u(status: Status, result: T, taskSource: com.google.android.gms.tasks.TaskCompletionSource<T>) = AppWorkUtils.setResultOrApiException(status, result, taskSource)

    @JvmStatic
    fun y(serverClientId: String) = AppWorkUtils.createSignInRequestBundle(serverClientId)

    @JvmStatic
    fun z(context: Context) = AppWorkUtils.updateAdDebugLogging(context)
}
