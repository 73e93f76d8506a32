package unlocked

import entity.Payload
import io.reactivex.functions.Function
import java.nio.charset.Charset
import resource.ComponentError
import app.resource.ErrorResource
import serialization.PayloadSerializer
import task.FailureListener
import task.ResultTransformer

class ResultMapper(
 private val type: Int
) : Function<Any, Any?>, FailureListener, ResultTransformer {
    /**
     * Failures are ignored for every type.
     */
    override fun onFailure(it: Exception) = when (type) {
        else -> Unit
    }
    override fun apply(it: Any): Any = when (type) {
        // Type 1 serializes a Payload and encodes the text as UTF-8 bytes.
        1 -> PayloadSerializer.instance.serialize(it as Payload).toByteArray(Charset.forName("UTF-8"))
        3 -> {
            // Type 3 always yields error code 0 with an empty description, whatever the input.
            ComponentError(ErrorResource(0, ""))
        }
        else -> ComponentError(ErrorResource(
            errorCode = androidx.room.util.e_2.f(it as Throwable, "it", it),
            errorDesc = androidx.room.util.e_2.q("desc", it)))
    }
}
