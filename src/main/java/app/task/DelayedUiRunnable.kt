/*
 * Dispatches on `tag` to one of thirteen deferred actions, each on `target`. The actions include
 * telling ad listeners about a load result, timing out a `TaskCompletionSource`, starting a
 * realtime config fetch once backoff has passed, force-releasing a wake lock, collapsing a book
 * description and ticking a countdown chronometer. The default branch advances an auto-scrolling
 * banner. `target` is cast to the type that its tag implies, so a mismatched pair throws
 * `ClassCastException`. Tag 11 and the default branch post this same instance again, so one object
 * keeps re-running on a timer instead of new runnables being created.
 */
package app.task

import adsclient.ClientLog
import adsutil.AdBackgroundTask
import adsutil.AdLog
import adsutil.AdSharedPreferenceManager
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dispatch.Dispatcher
import com.google.android.gms.internal.ads.zzbgg
import com.google.android.gms.internal.ads.zzbky
import com.google.android.gms.internal.ads.zzbso
import com.google.android.gms.internal.ads.zzcdh
import com.google.android.gms.internal.ads.zzguz
import com.fentalix.app.R
import com.fentalix.app.widgets.LimitChronometer
import com.fentalix.app.widgets.RecommendBannerView
import remoteconfig.RealtimeConnection
import app.binding.BookDetailHomePageBinding
import java.io.IOException
import java.util.Collections
import java.util.Date
import java.util.Formatter
import java.util.concurrent.ScheduledExecutorService
import android.text.style.ForegroundColorSpan as ColorTextSpan
import state.StateHolder
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.OnCanceledListener
import tasks.TaskCallbackHolder
import com.google.android.gms.tasks.TaskCompletionSource
import wakelock.ManagedWakeLock

/**
 * `target` carries no type of its own, and every branch casts it. Which branches tolerate null
 * depends on the cast: tag 2 uses a nullable cast and does nothing on null, while most others
 * throw.
 */
public final class DelayedUiRunnable(
    public val target: Any?,
    public val tag: Int
) : Runnable {

    /**
     * The `TextView` is not stored; only the binding is kept, under tag 8. `lineCount` reads 0
     * until the description `TextView` has a layout, so the tag 8 branch only decides correctly
     * when it runs after layout.
     */
    constructor(view: TextView, binding: BookDetailHomePageBinding) : this(binding, 8)

    override fun run() {
        when (tag) {
            0 -> {
                // A null listener skips the call. A `RemoteException` from the binder call is
                // caught and dropped, so a dead remote listener never reaches the caller's thread.
                val onAppInstallAdLoadedListener = (target as InstallAdLoadNotifier).listener
                if (onAppInstallAdLoadedListener != null) {
                    try {
                        onAppInstallAdLoadedListener.zzb(1)
                    } catch (remoteException: RemoteException) {
                        val handle: zzguz = ClientLog.handle
                    }
                }
            }
            1 -> {
                // Same pattern as tag 0, but the listener receives an empty list instead of a
                // code.
                val onContentAdLoadedListener: zzbso? = (target as NativeAdLoadNotifier).listener
                if (onContentAdLoadedListener != null) {
                    try {
                        onContentAdLoadedListener.zza(
                            Collections.emptyList()
                        )
                    } catch (remoteException: RemoteException) {
                        val handle: zzguz = ClientLog.handle
                    }
                }
            }
            // Unlike tags 0 and 1, the `RemoteException` here is logged as a warning rather than
            // silently dropped.
            2 -> (target as zzcdh?)?.let {
                try {
                    it.zzf(1)
                } catch (e: RemoteException) {
                    ClientLog.warn("#007 Could not call remote method.", e)
                }
            }
            3 -> {
                // `trySetException` returns false instead of throwing when the task already
                // finished, so a timeout that fires after a real result is harmless.
                val exception = IOException("TIMEOUT")
                (target as TaskCompletionSource<*>).trySetException(exception)
            }
            4 -> {
                // When `canFetch()` is false the whole branch does nothing and schedules no retry.
                val fetcher = target as RealtimeConnection
                val executor: ScheduledExecutorService = fetcher.executor
                if (fetcher.canFetch()) {
                    val backoff = fetcher.metadata.getRealtimeBackoffMetadata()
                    val currentTime = System.currentTimeMillis()

                    // If the backoff window is still open, the fetch is deferred via `retryLater`.
                    // For example, a backoff ending at 10:05 checked at 10:00 defers; checked at
                    // 10:06 it proceeds to fetch.
                    if (Date(currentTime).before(backoff.backoffEndTime)) {
                        fetcher.retryLater()
                    } else {
                        val firebaseInstallations =
                            fetcher.installations as com.google.firebase.installations.FirebaseInstallationsApi
                        // Token (without forced refresh) and installation id are requested
                        // together. `whenAllComplete` finishes when both are done, whether they
                        // succeeded or failed, so the following step has to inspect each task
                        // itself.
                        val task = firebaseInstallations.getToken(false)
                        val task2 = firebaseInstallations.id
                        val successTask =
                            Tasks.whenAllComplete(task, task2)
                                .continueWithTask(
                                    executor,
                                    androidx.credentials.playservices.RemoteConfigTaskStep(
                                        fetcher,
                                        9,
                                        task,
                                        task2
                                    )
                                )

                        // The second stage waits for the fetch step's task to complete in any
                        // state, then runs the `Dispatcher` continuation on the same scheduled
                        // executor.
                        Tasks.whenAllComplete(successTask)
                            .continueWith(
                                executor,
                                Dispatcher(19, fetcher, successTask) as com.google.android.gms.tasks.Continuation<List<com.google.android.gms.tasks.Task<*>>, Any?>
                            )
                    }
                }
            }
            5 -> {
                val backgroundTask = target as AdBackgroundTask
                // The current thread is recorded before `zza()` runs, so whatever `zza` does can
                // rely on that thread already being set.
                backgroundTask.zzc(Thread.currentThread())
                backgroundTask.zza()
            }
            6 -> {
                val manager = target as AdSharedPreferenceManager
                // Fetching starts only if the manager is enabled, at least one of the two content
                // opt-outs is off, and the flag reads true. Opting out of both skips it.
                if (manager.enabled &&
                    (!manager.isContentUrlOptedOut() || !manager.isContentVerticalOptedOut()) &&
                    zzbky.zzb.zze() as Boolean
                ) {
                    synchronized(manager.lock) {
                        // `contentFetcher` is created lazily under `manager.lock`, so concurrent
                        // runs share one instance rather than each making their own.
                        if (Looper.getMainLooper() != null) {
                            if (manager.contentFetcher == null) {
                                manager.contentFetcher = zzbgg()
                            }

                            manager.contentFetcher.zza()
                            val level = AdLog.level
                            ClientLog.debug("start fetching content...")
                        }
                    }
                }
            }
            7 -> {
                val wakeLock = target as ManagedWakeLock
                val lock = wakeLock.lock
                synchronized(lock) {
                    // Only a lock that is still held is touched. If one `release()` leaves it
                    // held, `refCount` is forced to 1 and `releaseAll()` is called so the lock
                    // does not stay held.
                    if (wakeLock.isHeld()) {
                        // The message is built but not used.
                        "${wakeLock.tag} ** IS FORCE-RELEASED ON TIMEOUT **"
                        wakeLock.release()
                        if (wakeLock.isHeld()) {
                            wakeLock.refCount = 1
                            wakeLock.releaseAll()
                        }
                    }
                }
            }
            8 -> {
                val item = target as BookDetailHomePageBinding
                val linesCount = item.bookDetailDesc.lineCount
                // Example: a description that wraps to 8 lines shows "view all" and is capped at 5
                // lines. One of 3 lines hides the button and leaves `maxLines` as it was.
                val canExpand = linesCount > 5
                item.bookDetailDescViewAll.visibility = if (canExpand) View.VISIBLE else View.GONE
                if(canExpand) {
                    item.bookDetailDesc.maxLines = 5
                }
            }
            9 -> {
                val holder = target as TaskCallbackHolder
                // The callback runs while holding the owner's lock; a null callback makes this a
                // no-op.
                synchronized(holder.owner) {
                    (holder.callback as OnCanceledListener?)?.onCanceled()
                }
            }
            10 -> (target as StateHolder).update(0)
            11 -> {
                val chronometer = target as LimitChronometer

                // `endTime` is compared with `elapsedRealtime` in whole seconds, so it must be
                // stored on that clock and in seconds, not wall-clock milliseconds.
                val base = chronometer.endTime
                val now = (SystemClock.elapsedRealtime() / 1000)

                var deltaSecond = base - now
                var minutes = 0L

                // A negative remainder is clamped to 0, so an end time already in the past goes
                // straight to the finish path below.
                if (deltaSecond < 0) deltaSecond = 0

                if (deltaSecond > 0) {
                    val timeFormat = chronometer.timePattern
                    val formatStr: String = if (timeFormat == null) {
                        com.facebook.appevents.DayTimeHelpers.formatDuration(deltaSecond, "%1\$02d:%2\$02d:%3\$02d:%4\$02d")
                    } else if (chronometer.timePatternIsMinAndSecond) {
                        // Whole days and then whole hours are stripped, leaving only minutes and
                        // seconds for the pattern. Example: 90061 s minus 86400 gives 3661, minus
                        // 3600 gives 61, which yields minutes 1 and seconds 1.
                        if (deltaSecond >= 86400L) {
                            deltaSecond -= ((deltaSecond / 86400L).toInt() * 86400).toLong()
                        }
                        if (deltaSecond >= 3600L) {
                            deltaSecond -= deltaSecond / 3600L * 3600L
                        }
                        if (deltaSecond >= 60L) {
                            minutes = deltaSecond / 60L
                            deltaSecond -= 60L * minutes
                        }
                        // The `Formatter` writes into `sb` and is closed once the string has been
                        // taken from it.
                        val sb = StringBuilder(11)
                        val formatter = Formatter(sb).format(timeFormat, minutes, deltaSecond)
                        formatter.toString().also {
                            formatter.close()
                        }
                    } else {
                        com.facebook.appevents.DayTimeHelpers.formatDuration(deltaSecond, timeFormat)
                    }
                    val spannable = SpannableStringBuilder(formatStr)
                    // When styled, four fixed two-character ranges of the text are tinted with the
                    // accent color.
                    if (chronometer.styled) {
                        spannable.setSpan(
                            ColorTextSpan(ContextCompat.getColor(chronometer.context, R.color.colorAccent)),
                            0,
                            2,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            ColorTextSpan(ContextCompat.getColor(chronometer.context, R.color.colorAccent)),
                            5,
                            7,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            ColorTextSpan(ContextCompat.getColor(chronometer.context, R.color.colorAccent)),
                            10,
                            12,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            ColorTextSpan(ContextCompat.getColor(chronometer.context, R.color.colorAccent)),
                            15,
                            17,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }
                    chronometer.text = spannable
                    // This instance reposts itself every second while time remains, so removing it
                    // from the chronometer's callbacks is what stops the countdown.
                    chronometer.postDelayed(this, 1000)

                } else {
                    // On reaching zero, `running` is cleared and the finish listener takes
                    // precedence; "OVER" is shown only when no listener is set.
                    chronometer.running = false
                    val onFinish = chronometer.onTimerFinishListener
                    if (onFinish != null) {
                        onFinish.invoke()
                    } else {
                        chronometer.text = "OVER"
                    }
                }
            }
            else -> {
                (target as RecommendBannerView).let { recommendBanner ->
                    recommendBanner.handler.postDelayed(recommendBanner.autoScrollRunnable, recommendBanner.autoScrollIntervalMs)
                    // The next tick is scheduled before this check, so the loop keeps running
                    // while the banner is hidden or has fewer than two items. The pre-increment
                    // makes the scroll and the indicator both use the new position.
                    if (recommendBanner.isShown && recommendBanner.adapter.items.size >= 2){
                        recommendBanner.recyclerView.smoothScrollToPosition(++recommendBanner.currentPosition)
                        RecommendBannerView.updateIndicator(recommendBanner, recommendBanner.currentPosition)
                    }
                }

            }
        }
    }
}
