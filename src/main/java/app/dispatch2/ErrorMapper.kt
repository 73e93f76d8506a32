package app.dispatch2

import app.resource.ComponentResource
import app.resource.ErrorResource
import io.reactivex.functions.Function

/**
 * Turns a failed request's Throwable into an error resource with the code and text that the
 * error resolver gives for it, so the stream ends with a value instead of an error. kind is the
 * caller's tag and does not change the result.
 */
class ErrorMapper(val kind: Int) : Function<Throwable, ComponentResource<Nothing>> {
    override fun apply(error: Throwable): ComponentResource<Nothing> =
        ComponentResource(ErrorResource(androidx.room.util.e_2.f(error, "it", error), androidx.room.util.e_2.q("desc", error)))
}
