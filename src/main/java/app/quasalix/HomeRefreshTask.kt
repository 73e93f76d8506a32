/*
 * While the fragment is attached and visible, it resets and rechecks item visibility and removes
 * the model build listener; otherwise it does nothing.
 */
package app.quasalix

class HomeRefreshTask(private val fragment: HomeFragment) : Runnable {
    override fun run() {
        if (!fragment.isDetached && fragment.isVisible) {
            fragment.getPagingHelper().clearVisibilityStates()
            fragment.getPagingHelper().requestVisibilityCheck()
            fragment.homeController.removeModelBuildListener(fragment.modelBuildListener)
            return
        }
    }
}
