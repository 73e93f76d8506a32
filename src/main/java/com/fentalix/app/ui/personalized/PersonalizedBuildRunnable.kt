/*
 * Runs after a controller model build: if the fragment is visible, it resets and rechecks item
 * impressions, then unregisters its build listener.
 */
package com.fentalix.app.ui.personalized

class PersonalizedBuildRunnable(val fragment: PersonalizedFragment) : Runnable {

    override fun run() {

        if (fragment.isDetached || !fragment.isVisible) return

        fragment.visibilityTracker.clearVisibilityStates()
        fragment.visibilityTracker.requestVisibilityCheck()

        fragment.controller.removeModelBuildListener(fragment.modelBuildListener)

    }
}
