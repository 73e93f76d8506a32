/*
 * Passes the user's score info to the controller, but only when the state equals the shared
 * success instance and the data is non-null.
 */
package com.fentalix.app.ui.bookdetail

import app.resource.ComponentResource
import resource.SuccessState
import app.model.UserScoreInfo as BookScore

internal class SubscribeUserScoreHandler(
  private val fragment: BookDetailFragment,
) : (ComponentResource<BookScore>) -> Unit {
  override fun invoke(resource: ComponentResource<BookScore>) {
    if (resource.state == SuccessState.instance) {
      resource.data?.let {
        fragment.controller.setUserScoreInfo(it)
      }
    }
  }
}
