package app.coroutine.handler

import android.os.Handler
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * A coroutine dispatcher that runs its blocks on [handler]'s thread. A Runnable it posted is taken
 * back off [handler] when the coroutine waiting for it is cancelled or fails.
 */
abstract class HandlerDispatcher(@JvmField val handler: Handler) : MainCoroutineDispatcher()
