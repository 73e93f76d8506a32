// Stand-in for a Play services client's pending request (internal to Google Play services): completed once with a status code.
package app.util

class TrackedRequest(private val onComplete: (Int) -> Unit) {
    fun complete(code: Int) = onComplete(code)
}
