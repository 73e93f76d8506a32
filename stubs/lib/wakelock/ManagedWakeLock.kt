// Stand-in for Google Play services' managed wake lock (its state is internal to play-services-stats): an Android wake lock with
// its tag and a reference count; releaseAll drops every reference.
package wakelock

import android.os.PowerManager

class ManagedWakeLock(private val wakeLock: PowerManager.WakeLock, @JvmField val tag: String) {
    @JvmField
    val lock = Any()

    @JvmField
    var refCount = 0

    fun acquire(timeoutMillis: Long) {
        synchronized(lock) {
            refCount++
            wakeLock.acquire(timeoutMillis)
        }
    }

    fun isHeld(): Boolean = wakeLock.isHeld

    fun release() {
        synchronized(lock) {
            if (refCount > 0) refCount--
            if (wakeLock.isHeld) wakeLock.release()
        }
    }

    fun releaseAll() {
        synchronized(lock) {
            while (refCount > 0) release()
        }
    }
}
