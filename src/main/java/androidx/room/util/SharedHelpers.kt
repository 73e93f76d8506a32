// The app's small shared helpers (track properties, error code and text, stream views, work enqueue, toString/hashCode steps) that callers reach under this name.
package androidx.room.util

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.network.rx.ErrorResolver
import com.bumptech.glide.AppWorkUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject

object SharedHelpers {
    /** Track properties holding one key. */
    @JvmStatic
    fun singleKeyProperties(key: String, value: Any?): JSONObject {
        val properties = JSONObject()
        properties.put(key, value)
        return properties
    }

    /** Track properties holding two keys; each value comes before its key. */
    @JvmStatic
    fun twoKeyProperties(value1: Any?, key1: String, value2: Any?, key2: String): JSONObject {
        val properties = JSONObject()
        properties.put(key1, value1)
        properties.put(key2, value2)
        return properties
    }

    /** The resolved error code of a request failure. */
    @JvmStatic
    fun requireErrorCode(error: Throwable?, name: String, cause: Throwable?): Int =
        ErrorResolver.resolveError(cause ?: throw NullPointerException("$name must not be null")).code

    /** The resolved error code of a request failure. */
    @JvmStatic
    fun errorCode(error: Throwable?, cause: Throwable?): Int = ErrorResolver.resolveError(cause!!).code

    /** The resolved error text of a request failure. */
    @JvmStatic
    fun errorDescription(name: String, error: Throwable): String = ErrorResolver.resolveError(error).desc

    /** The error step of a request: every failure goes on as the resolved error. */
    @JvmStatic
    fun <T> resolvedErrorResume(request: Single<T>): (Throwable) -> Single<T> = { error -> Single.error(ErrorResolver.resolveError(error)) }

    /** A read-only view of a subject. */
    @JvmStatic
    fun <T> asObservable(subject: Observable<T>, source: Any?): Observable<T> = subject.hide()

    /** A read-only view of a subject. */
    @JvmStatic
    fun <T> hideObservable(subject: Observable<T>, source: Any?): Observable<T> = subject.hide()

    /** A one-time request for the worker class, tagged with its name. */
    @JvmStatic
    fun taggedWorkRequest(workerClass: Class<out ListenableWorker>, tag: String): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(workerClass).addTag(tag).build()

    /** Enqueues the worker of the tag as unique work under the given name. */
    @JvmStatic
    fun enqueueUniqueWorker(tag: String, data: Data?, workManager: WorkManager, uniqueName: String, policy: ExistingWorkPolicy) {
        workManager.enqueueUniqueWork(uniqueName, policy, AppWorkUtils.createWorkRequest(tag, data))
    }

    /** One hashCode step for a long field. */
    @JvmStatic
    fun addLongHash(result: Int, value: Long, multiplier: Int): Int = (result + java.lang.Long.hashCode(value)) * multiplier

    @JvmStatic
    fun appendLongBetween(builder: StringBuilder, before: String, value: Long, after: String) {
        builder.append(before)
        builder.append(value)
        builder.append(after)
    }

    @JvmStatic
    fun appendPairBetween(builder: StringBuilder, first: Any?, before: String, between: String, second: Any?) {
        builder.append(before)
        builder.append(first)
        builder.append(between)
        builder.append(second)
    }

    /** The message of the error after the builder's text. */
    @JvmStatic
    fun withErrorMessage(error: Throwable, builder: StringBuilder): String {
        builder.append(error.message)
        return builder.toString()
    }

    /** Writes the value, then the name of the next field. */
    @JvmStatic
    fun <T> writeValueThenName(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
