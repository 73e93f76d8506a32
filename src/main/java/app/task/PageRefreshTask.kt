package app.task

/**
 * Runs once the page's root view is about to draw. Kind 14 (a channel page) asks the page's
 * exposure tracker to check which items are now visible.
 */
class PageRefreshTask(private val kind: Int, private val view: Any?, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            14 -> (target as app.channel.HomeFragment).exposureTracker.requestVisibilityCheck()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
