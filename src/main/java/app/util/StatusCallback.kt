package app.util

/** Told each new status code of a running operation. */
interface StatusCallback {
    fun onStatus(status: Int)
}
