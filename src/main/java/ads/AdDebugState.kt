package ads

/**
 * Whether ad debug logging is enabled, and whether that answer is out of date. Both are read and written under [lock].
 */
object AdDebugState {
    @JvmField
    val lock = Any()

    @JvmField
    var isEnabled = false

    @JvmField
    var isStale = false
}
