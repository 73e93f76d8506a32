/*
 * Turns any Throwable from network or parsing calls into a ResolvedErrorException with a numeric
 * code, and publishes selected server messages to listeners. resolveError checks the error type in
 * a fixed order. For HTTP failures it parses the error body with the lazily built Moshi instance.
 * When the parsed code is in 5003 to 5999, it also pushes a MessageModel into messageSubject,
 * which subscribeMessages exposes to a callback.
 */
package app.network.rx

import app.search.ProviderFactory
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.elritix.common.exception.ErrorModelJsonAdapter
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.TimeUnit

object ErrorResolver {
    val moshi = lazy(ProviderFactory(13))
    val messageSubject = PublishSubject.create<MessageModel>()
    /**
     * throttleFirst passes the first message and drops any others for five seconds, so of messages
     * at 0 s, 2 s and 6 s only the first and last reach the callback.
     */
    fun subscribeMessages(callback: (MessageModel) -> Unit)
            = androidx.room.util.SharedHelpers.hideObservable(messageSubject, messageSubject).throttleFirst(5L, TimeUnit.SECONDS).doOnNext { callback(it) }.subscribe() as LambdaObserver<*>
    fun resolveError(error: Throwable): ResolvedErrorException {
        error.printStackTrace()
        if (error is JsonDataException) {
            val message = error.message ?: "UNKNOWN ERROR"
            return ResolvedErrorException(-4, message, -4, error)
        }
        if (error is HttpException) {
            try {
                val response = error.response()
                if (response != null) {
                    // The error body is read into a string once here; an unparsable body throws
                    // and a null model skips the block, both ending at the -2 fallback below.
                    val bodyString = response.errorBody()?.string() ?: ""
                    val model = ErrorModelJsonAdapter((moshi.value as Moshi)).fromJson(bodyString)
                    if (model != null) {
                        if (model.intValue in 5003..5999) {
                            messageSubject.onNext(MessageModel(model.intValue, model.message))
                        }
                        return ResolvedErrorException(model.intValue, model.message, error.code())
                    }
                }
            } catch (error: Exception) {
                // an unreadable error body falls back to the generic system error
            }
            return ResolvedErrorException(-2, "UNKNOWN SYSTEM ERROR")
        }
        if (error is IOException) {
            val code = -1
            val message = "SERVER CONNECTION FAILED"
            return code.let { ResolvedErrorException(it, message, it) }
        }
        if (error is ResolvedErrorException) {
            return error
        }
        val message = error.message ?: "UNKNOWN ERROR"
        return (-2).let { ResolvedErrorException(it, message, it) }
    }
}
