package mapper

import io.reactivex.functions.Function
import model.ApiError
import resource.Resource

/**
 * Turns a failed request into an error [Resource] with no data, carrying the error's code and
 * description as the screens show them; [kind] only tells the call sites apart.
 */
class ResourceErrorMapper<T>(private val kind: Int) : Function<Throwable, Resource<T>> {
    override fun apply(error: Throwable): Resource<T> = Resource.error(ApiError.from(error), null)
}
