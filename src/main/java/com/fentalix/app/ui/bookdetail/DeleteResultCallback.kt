/*
 * Logs a delete-comment event for every result and ignores the Boolean value.
 */
package com.fentalix.app.ui.bookdetail

import group.deny.app.data.worker.EventLogger

internal object DeleteResultCallback : (Boolean) -> Unit {
  override fun invoke(p1: Boolean) {
    EventLogger.logDeleteComment()
  }
}
