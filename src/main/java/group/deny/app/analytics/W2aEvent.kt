/*
 * Reruns attribution on each registered tracker in turn, with firstOpen false and no callback.
 */
package group.deny.app.analytics

class W2aEvent {
    suspend fun attribution() {
        for (listener in W2aTracker.listeners) {
            listener.attribution(false, null)
        }
    }
}
