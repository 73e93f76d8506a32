/*
 * Factory function that builds a new EpoxyVisibilityTracker on each call.
 */
package com.fentalix.app.ui.bookdetail

import com.airbnb.epoxy.EpoxyVisibilityTracker

internal object EpoxyVisibilityTrackerFactory : () -> EpoxyVisibilityTracker {

  override fun invoke(): EpoxyVisibilityTracker = EpoxyVisibilityTracker()

}
