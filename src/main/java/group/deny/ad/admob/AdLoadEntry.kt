package group.deny.ad.admob

import android.os.SystemClock
import java.util.concurrent.TimeUnit

abstract class AdLoadEntry(
    val id: String,
    var state: LoadingState,
    var loadedAt: Long
) {

    /**
     * FAILED counts as expired at any age, but exactly 50 minutes old is not yet expired. A
     * LOADING entry is neither expired nor loaded.
     */
    val isExpired: Boolean
        get() = SystemClock.elapsedRealtime() - loadedAt > TimeUnit.MINUTES.toMillis(50) ||
                state == LoadingState.FAILED

    /**
     * loadedAt comes from elapsedRealtime, so changes to the wall clock do not affect the age.
     */
    val isLoaded: Boolean
        get() = SystemClock.elapsedRealtime() - loadedAt <= TimeUnit.MINUTES.toMillis(50) &&
                state == LoadingState.LOADED

    /** Whether the entry holds a usable ad: loaded and not yet expired. */
    fun resolve(): Boolean = isLoaded
}
