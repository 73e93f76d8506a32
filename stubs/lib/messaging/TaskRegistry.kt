// Stand-in for the messaging client's pending-request registry (internal to Google Play services): the completion sources of the
// requests still in flight, guarded by [lock].
package messaging

class TaskRegistry {
    @JvmField
    val lock = Any()

    @JvmField
    val pendingSources: MutableList<Any?> = ArrayList()
}
