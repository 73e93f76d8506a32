/*
 * Prints each throwable's stack trace and fits any (Throwable) -> Unit error callback.
 */
package com.fentalix.app.ui.reader.end

internal object PrintStackTraceHandler : (Throwable) -> Unit {
  override fun invoke(throwable : Throwable) {
    throwable.printStackTrace()
  }
}
