/*
 * Reports a recommendation click to sensors analytics on the "details" page.
 */
package com.fentalix.app.ui.bookdetail

import me.ThreeArgListener

internal class RecommendClickListener(private val f: BookDetailFragment) : ThreeArgListener {
  override fun invoke(recommendId: String, shown: Boolean, position: Int) {
    // The argument order differs here: position comes before the page tag, and shown comes last.
    f.sensorsAnalyticsViewModel.value.trackRecommendClick(recommendId, position, "details", shown)
  }
}
