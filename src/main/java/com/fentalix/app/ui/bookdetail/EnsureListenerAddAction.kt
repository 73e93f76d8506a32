/*
 * Handles the library button: it removes the book from the library when isFirstLoad is set, and
 * otherwise adds it and records the add in both analytics services.
 */
package com.fentalix.app.ui.bookdetail

import group.deny.app.analytics.Analytics
import group.deny.app.analytics.SensorsAnalytics

internal class EnsureListenerAddAction(
  private val fragment: BookDetailFragment,
) : (Unit) -> Unit {
  override fun invoke(p1: Unit) {
    if (fragment.isFirstLoad) {
      fragment.bookDetailViewModel.removeFromLibrary()
    } else {
      fragment.bookDetailViewModel.addToLibrary()
      Analytics.logAddToLibrary(fragment.bookId)
      SensorsAnalytics.trackAddToLibrary(fragment.bookId, fragment.feedStatus?.id.toString(), true, "1")
    }
  }
}
