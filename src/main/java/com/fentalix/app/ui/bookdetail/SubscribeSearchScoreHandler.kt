/*
 * Once the request succeeds, asks the score view model to load the book's score, sending 0 for a
 * non-numeric bookId and ignoring the string payload.
 */
package com.fentalix.app.ui.bookdetail

import app.resource.ComponentResource
import resource.ResourceStatus

internal class SubscribeSearchScoreHandler(
  private val fragment: BookDetailFragment,
) : (ComponentResource<String>) -> Unit {
  override fun invoke(resource: ComponentResource<String>) {
    if (resource.status == ResourceStatus.Success) {
      fragment.scoreViewModel.searchScore(fragment.bookId.toIntOrNull() ?: 0)
    }
  }
}
