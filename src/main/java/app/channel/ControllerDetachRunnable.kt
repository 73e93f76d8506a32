/*
 * When its fragment is attached and visible, resets the exposure tracker and asks for a new
 * visibility check, then unregisters the fragment's model build listener.
 */
package app.channel

class ControllerDetachRunnable(private val fragment: HomeFragment) : Runnable {

    override fun run() {
        val fragment = fragment
        if (fragment.isDetached || !fragment.isVisible) {
            return
        }
        fragment.exposureTracker.clearVisibilityStates()
        fragment.exposureTracker.requestVisibilityCheck()
        fragment.exclusiveController.removeModelBuildListener(fragment.modelBuildListener)
    }
}
