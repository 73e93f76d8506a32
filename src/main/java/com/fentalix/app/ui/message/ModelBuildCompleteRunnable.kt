/*
 * Resets the fragment's Epoxy visibility tracker, requests a fresh visibility check, then removes
 * the fragment's model build listener from its controller, but only while the fragment is attached
 * and visible.
 */
package com.fentalix.app.ui.message

import com.airbnb.epoxy.EpoxyVisibilityTracker

class ModelBuildCompleteRunnable(private val fragment: NotificationFragment) : Runnable {

    override fun run() {
        val fragment = fragment
        val tracker = fragment.visibilityTracker
        // Returning early also skips removing the listener, so it stays registered.
        if (fragment.isDetached || !fragment.isVisible) {
            return
        }

        (tracker.value as EpoxyVisibilityTracker).clearVisibilityStates()
        (tracker.value as EpoxyVisibilityTracker).requestVisibilityCheck()
        fragment.controller.removeModelBuildListener(fragment.modelBuildListener)

    }
}
