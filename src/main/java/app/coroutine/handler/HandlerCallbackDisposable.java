/*
 * Disposable handle for a Runnable posted to a HandlerDispatcher's handler; dispose() takes that
 * exact Runnable back off the handler's queue.
 */
package app.coroutine.handler;

import kotlinx.coroutines.DisposableHandle;

public final class HandlerCallbackDisposable implements DisposableHandle {
    public final Runnable callback;
    public final HandlerDispatcher owner;

    public HandlerCallbackDisposable(HandlerDispatcher location, Runnable callback) {
        this.owner = location;
        this.callback = callback;
    }

    @Override
    public final void dispose() {
        Runnable runnable = this.callback;
        this.owner.handler.removeCallbacks(runnable);
    }
}
