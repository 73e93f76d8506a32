package resource

import model.ApiError

/**
 * Status of a [Resource]. Loading2, Success2 and Error2 mark a second request on the same screen
 * (a tab or a follow-up list) so its states can be told apart from the first one.
 */
sealed class ResourceStatus {
    object Success : ResourceStatus()
    object Success2 : ResourceStatus()
    object Loading : ResourceStatus()
    object Loading2 : ResourceStatus()
    object Refreshing : ResourceStatus()
    object Empty : ResourceStatus()
    object Complete : ResourceStatus()
    object Idle : ResourceStatus()

    data class Error(val code: Int, val message: String) : ResourceStatus() {
        constructor(error: Throwable) : this(ApiError.from(error))

        // The error is resolved once: an HTTP error's body can be read only once.
        private constructor(error: ApiError) : this(error.code, error.desc)

        val desc: String get() = message
    }

    data class Error2(val code: Int, val message: String) : ResourceStatus() {
        val desc: String get() = message
    }
}
