/*
 * Behaviour is picked by the kind number given at construction, so one type can serve as an Rx
 * mapping function, a Task continuation, a logging sink, a component factory and a header source.
 * apply turns a throwable into an error resource, a messaging report into encoded bytes, or
 * anything into an empty list. then turns a Task's Bundle into a registration string or returns
 * fixed codes. Kinds with no branch of their own take the default branches, and the view model's
 * onErrorReturn callers, kinds 0 and 1, land there.
 */
package app.brirevel

import android.os.Bundle
import com.google.android.datatransport.Transformer
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.events.Event
import com.google.firebase.events.EventHandler
import com.google.firebase.messaging.ProtoEncoderDoNotUse
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.DefaultUserAgentPublisher
import io.reactivex.functions.Function
import network.HeaderProvider
import network.RequestHeaders
import okhttp3.logging.HttpLoggingInterceptor
import app.resource.ComponentResource
import app.resource.ErrorResource
import java.io.ByteArrayOutputStream
import java.io.IOException

class ResponseMapper(val kind: Int) : Function<Any?, Any>, EventHandler<Any?>, Continuation<Any?, Any?>, OnFailureListener, HttpLoggingInterceptor.Logger,
    Transformer<Any, Any>, ComponentFactory<Any>, HeaderProvider {

    /**
     * Instances built from a component container get kind 13, which has no explicit branch in
     * apply or then, so they take the default error-mapping and Bundle-reading paths.
     */
    constructor(container: ComponentContainer) : this(13)

    // Walks the message in chunks of 1984 characters; the chunks themselves are not used
    override fun log(it: String) {
        var message = it
        while (message.length > 1984) {
            message.substring(0, 1984)
            message = message.substring(1984)
        }
    }

    /**
     * The kind decides the mapping, and the value must fit that branch's cast or a
     * ClassCastException is thrown.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            7 -> emptyList<Any>()
            14 -> {
                val report = value as MessagingClientEventExtension
                val stream = ByteArrayOutputStream()
                try {
                    // An IOException here is swallowed, so the result holds whatever bytes were
                    // written before the failure.
                    ProtoEncoderDoNotUse.encode(report, stream)
                } catch (e: IOException) {
                }
                stream.toByteArray()
            }
            else -> {
                val error = value as Throwable
                val code = androidx.room.util.SharedHelpers.requireErrorCode(error, "it", error)
                val desc = androidx.room.util.SharedHelpers.errorDescription("desc", error)
                ComponentResource<Any>(ErrorResource(code, desc))
            }
        }
    }

    /** The user-agent publisher over the registered library versions and the shared registrar. */
    override fun create(container: ComponentContainer): Any =
        DefaultUserAgentPublisher.component().factory.create(container)

    override fun current(): RequestHeaders {
        // The map is built on every call, so header values are read at the moment a request asks
        // for them.
        val headers = mapOf(
            "Accept" to "application/vnd.api.v1.0+json; charset: utf-8",
            "User-Agent" to kotlin.text.RequestInfoHelpers.userAgent,
            "X-App-Version" to kotlin.text.RequestInfoHelpers.appVersion,
            "X-App-Fc" to kotlin.text.RequestInfoHelpers.channelCode,
            "X-App-MediaSource" to kotlin.text.RequestInfoHelpers.mediaSource,
            "X-App-BuildChannel" to kotlin.text.RequestInfoHelpers.buildChannel,
            "Authorization" to "",
            "Device-Uuid" to kotlin.text.RequestInfoHelpers.deviceUuid,
            "Accept-Language" to kotlin.text.RequestInfoHelpers.languageTag,
            "X-TIMEZONE" to kotlin.text.RequestInfoHelpers.timeZoneId,
            "X-OPERATOR" to kotlin.text.RequestInfoHelpers.networkOperator
        )
        // The language tag is sent twice, once as Accept-Language and once as the lang query
        // parameter.
        val query = mapOf("lang" to kotlin.text.RequestInfoHelpers.languageTag)
        return RequestHeaders(headers, query)
    }

    override fun handle(event: Event<Any?>) {}

    override fun onFailure(e: Exception) {}

    @Throws(IOException::class)
    override fun then(task: Task<Any?>): Any? {
        val code: Int
        // Kinds 10 and 11 ignore the task and return the fixed codes 403 and -1.
        when (kind) {
            10 -> code = 403
            11 -> code = -1
            else -> {
                // getResult rethrows an IOException the task failed with, and a null Bundle is
                // reported as SERVICE_NOT_AVAILABLE.
                val bundle = task.getResult(IOException::class.java) as Bundle?
                    ?: throw IOException("SERVICE_NOT_AVAILABLE")
                // Keys are tried in order: registration_id wins, then unregistered, and the error
                // key is read only when both are missing.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        // RST gets its own message, and any other error text becomes the exception
                        // message as it is. A Bundle with none of the three keys ends as
                        // SERVICE_NOT_AVAILABLE.
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        bundle.toString()
                        Throwable()
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return string
            }
        }
        return code
    }
}
