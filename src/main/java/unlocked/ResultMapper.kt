/*
 * Serves as an Rx mapping function, a Play services failure listener, and a transport transformer
 * and schedule callback, with behaviour chosen by type.
 */
package unlocked

import entity.Payload
import io.reactivex.functions.Function
import java.nio.charset.Charset
import app.resource.ComponentResource
import app.resource.ErrorResource
import serialization.PayloadSerializer
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.datatransport.Transformer

class ResultMapper(
 private val type: Int
) : Function<Any, Any?>, OnFailureListener, Transformer<Any, Any?>, com.google.android.datatransport.TransportScheduleCallback {
    /**
     * Failures are ignored for every type.
     */
    override fun onFailure(it: Exception) = when (type) {
        else -> Unit
    }
    /**
     * One apply serves both Function and Transformer. Type 1 returns the UTF-8 bytes of the
     * serialized Payload. Type 3 wraps a fixed error whatever the input. Any other type casts the
     * input to Throwable, so other input throws ClassCastException.
     */
    override fun apply(it: Any): Any = when (type) {
        1 -> PayloadSerializer.instance.serialize(it as Payload).toByteArray(Charset.forName("UTF-8"))
        3 -> {
            ComponentResource<Any>(ErrorResource(0, ""))
        }
        else -> ComponentResource<Any>(ErrorResource(
            code = androidx.room.util.SharedHelpers.requireErrorCode(it as Throwable, "it", it),
            message = androidx.room.util.SharedHelpers.errorDescription("desc", it)))
    }

    /**
     * A failed schedule is ignored for every type.
     */
    override fun onSchedule(it: Exception?) = when (type) {
        else -> Unit
    }
}
