package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * An encapsulation of the coroutine scope; closing it cancels its context.
 */
class CoroutineScopeHolder(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {
  /**
   * Cancels every coroutine started in this scope, with no specific cause.
   */
  override fun close() = coroutineContext.cancel(null)
}
