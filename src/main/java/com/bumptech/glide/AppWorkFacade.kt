// The app's WorkManager and platform helpers that callers reach under this name; each member hands on to AppWorkUtils.
package com.bumptech.glide

import android.content.Context
import androidx.work.Data
import com.google.android.gms.common.api.Status
import java.util.UUID

/**
 * No state is kept here. Every member reads or calls AppWorkUtils each time it is used, so results
 * reflect whatever AppWorkUtils holds at that moment.
 */
object AppWorkFacade {
    /** The app's WorkManager, the one AppWorkUtils enqueues on. */
    @JvmStatic
    val appWorkManager get() = AppWorkUtils.workManager

    /**
     * Returns the same value as appWorkManager; both getters read AppWorkUtils.workManager on
     * every access.
     */
    @JvmStatic
    val workManager get() = AppWorkUtils.workManager

    @JvmStatic
    fun enqueueBindAppIdWorker() = AppWorkUtils.enqueueBindAppIdWorker()

    @JvmStatic
    fun createWorkRequest(tag: String, data: Data?) = AppWorkUtils.createWorkRequest(tag, data)

    @JvmStatic
    fun enqueueDownloadBook(bookId: Int, subscribeOnly: Boolean) = AppWorkUtils.enqueueDownloadBook(bookId, subscribeOnly)

    @JvmStatic
    fun enqueueFinishBenefits() = AppWorkUtils.enqueueFinishBenefits()

    @JvmStatic
    fun getWorkInfoById(requestId: UUID) = AppWorkUtils.getWorkInfoById(requestId)

    @JvmStatic
    fun getWorkInfosByTag(tag: String) = AppWorkUtils.getWorkInfosByTag(tag)

    /**
     * This is the only member whose result type is written out as UUID; the others take whatever
     * type the AppWorkUtils call returns.
     */
    @JvmStatic
    fun enqueueUuidLogin(): UUID = AppWorkUtils.enqueueUuidLogin()

    @JvmStatic
    fun enqueueBookHistoryPull() = AppWorkUtils.enqueueBookHistoryPull()

    @JvmStatic
    fun enqueueBookshelfPush() = AppWorkUtils.enqueueBookshelfPush()

    @JvmStatic
    fun enqueuePushRegister() = AppWorkUtils.enqueuePushRegister()

    @JvmStatic
    fun enqueueAdCovertReport(data: Map<String, Any?>) = AppWorkUtils.enqueueAdCovertReport(data)

    @JvmStatic
    fun enqueueSaveUserPrefers(intData: IntArray) = AppWorkUtils.enqueueSaveUserPrefers(intData)

    @JvmStatic
    fun setBadgeCount(context: Context?, count: Int) = AppWorkUtils.setBadgeCount(context, count)

    /**
     * T ties result to taskSource, so the compiler makes a caller pass a result of the type the
     * TaskCompletionSource expects.
     */
    @JvmStatic
    fun <T> setResultOrApiException(status: Status, result: T, taskSource: com.google.android.gms.tasks.TaskCompletionSource<T>) = AppWorkUtils.setResultOrApiException(status, result, taskSource)

    @JvmStatic
    fun createSignInRequestBundle(serverClientId: String) = AppWorkUtils.createSignInRequestBundle(serverClientId)

    /**
     * context is non-null here, unlike setBadgeCount, whose Context parameter accepts null.
     */
    @JvmStatic
    fun updateAdDebugLogging(context: Context) = AppWorkUtils.updateAdDebugLogging(context)
}
