// Stand-in for a Play services client's request table (internal to Google Play services): the requests still waiting, by id.
package app.util

class RequestTracker {
    @JvmField
    val requests: MutableMap<Any?, TrackedRequest> = HashMap()
}
