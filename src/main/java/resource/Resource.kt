package resource

import model.ApiError

/**
 * A request's [status] with its [data], null unless the status carries some.
 */
data class Resource<T>(val status: ResourceStatus, val data: T? = null) {
    companion object {
        @JvmStatic
        fun <T> error(error: ApiError, data: T?): Resource<T> = Resource(ResourceStatus.Error(error.code, error.desc), data)

        /** A failed page load: the error's code and description, no data. */
        @JvmStatic
        fun <T> pageError(error: Throwable): Resource<T> = Resource(ResourceStatus.Error(error))
    }
}
