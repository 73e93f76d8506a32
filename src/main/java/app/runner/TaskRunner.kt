/*
 * Runs one of many unrelated jobs, chosen by kind, on the target object given at construction, and
 * casts target to the type that kind expects each time run is called. Most branches make a single
 * call or a short sequence and return. Kinds 1 and 27 keep work going by posting or submitting
 * this same runner again, and kind 14 loops until its thread is interrupted. The two secondary
 * constructors fix kind 20 for a ConnectionResultForwarder and kind 19 for a TaggedWrapper.
 */
package app.runner

import android.app.Activity
import android.content.Context
import android.os.IInterface
import android.os.RemoteException
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import app.util.RequestTracker
import app.util.ServiceConnector
import app.util.ServiceTask
import app.util.TrackedRequest
import app.holder.TaggedWrapper
import app.dispatch4.MessageBanner
import app.splash2.SdkConfig
import app.attribution.CommonUtils
import app.ads.AdCallbackHolder
import app.cache.ActiveResourceTracker
import app.layer.LayerHolder
import app.work.CompletionTask
import app.viewtask.ViewTask
import app.sheet.SheetStateTracker
import app.action.PendingAction
import app.update.DeferredUpdater
import app.concurrent.ScheduledTask
import app.concurrent.TaskQueue
import app.concurrent.TaskScheduler
import com.adjust.sdk.scheduler.TimerCycle
import com.adjust.sdk.scheduler.TimerOnce
import com.adjust.sdk.scheduler.TimerInternals
import com.android.billingclient.api.TimedBillingCall
import com.android.billingclient.api.BillingResults
import com.bumptech.glide.SelfAddingLifecycleListener
import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.ApiClientConnection
import com.google.android.gms.common.api.internal.ConnectionResultForwarder
import com.google.android.gms.internal.play_billing.zze
import billinglog.LogReason as zzie
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.common.reflect.ProviderTriple
import com.google.common.util.concurrent.ClosingFutureLogger
import com.fentalix.app.R
import java.io.Closeable
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import org.json.JSONArray
import elritix.io.component.widget.BannerView
import group.deny.ad.manager.AdManager

/**
 * Nothing checks target against kind at construction; a mismatch shows up as ClassCastException
 * inside run.
 */
class TaskRunner(
    val target: Any,
    val kind: Int
): Runnable {


    /**
     * A null argument throws NullPointerException here, when the runner is created, rather than
     * later in run.
     */
    constructor(callback: ConnectionResultForwarder) :this(Objects.requireNonNull(callback), 20)
    constructor(wrapper: TaggedWrapper) :this(Objects.requireNonNull(wrapper), 19)

    override fun run() {
        when(kind){
            18 -> (target as ApiClientConnection).a()

            12 ->{
                // After e.l(0), the same serviceTimeout result goes to e.k with the
                // EXECUTE_ASYNC_TIMEOUT reason and then to b1.c.
                val b1 = target as TimedBillingCall
                val e = b1.e
                e.l(0)
                val zzie = zzie.EXECUTE_ASYNC_TIMEOUT
                val result = BillingResults.serviceTimeout
                e.k(b1.d, result, zzie)
                b1.c(result)

            }

            17 -> (target as com.google.android.gms.ads.internal.overlay.AdOverlayController).E()
            19 -> {
                val b1 = (target as TaggedWrapper)
                val client = b1.target as ApiClientConnection
                // The message starts with the client's class name, for example "com.example.Client
                // disconnecting because it was signed out."
                client.b.disconnect("${client.b.javaClass.name} disconnecting because it was signed out.")
            }
            20 -> {
                // A fixed ConnectionResult with code 4 and no resolution or message is passed to
                // g.b.
                val connectionResult = ConnectionResult(4, null, null)
                (target as ConnectionResultForwarder).g.b(connectionResult)
            }

            22 -> {
                val b1 = target as SheetStateTracker
                // isPosted is cleared first, so the tracker reads as not posted while this step
                // runs.
                b1.isPosted = false
                val behavior = b1.behavior as BottomSheetBehavior<*>
                val dragHelper = com.google.android.material.bottomsheet.BottomSheetInternals.dragHelper(behavior)
                when {
                    // While the drag helper is still settling, settle is called again with the
                    // target state. Otherwise, if the behavior's state is 2, the target state is
                    // set directly. If neither holds, nothing happens.
                    dragHelper != null && dragHelper.continueSettling(true) -> b1.settle(b1.targetState)
                    com.google.android.material.bottomsheet.BottomSheetInternals.state(behavior) == 2 -> com.google.android.material.bottomsheet.BottomSheetInternals.setStateInternal(behavior, b1.targetState)
                }
            }
            16 -> {
                val b1 = target as com.google.android.gms.ads.internal.overlay.AdOverlayState
                // The activity is finished only when g is true.
                if (b1.g) {
                    b1.b.finish()
                }
            }
            15 -> {
                val b1 = target as MediaView
                // The old children and component api are dropped first. A new media view api is
                // then loaded from the stored context and attached, and only after that is it
                // initialized with the stored constructor params.
                b1.removeAllViews()
                b1.mAdComponentViewApi = null
                b1.mMediaViewApi =
                    DynamicLoaderFactory.makeLoader(b1.mConstructorParams.context).createMediaViewApi()
                b1.attachAdComponentViewApi(b1.mMediaViewApi)
                b1.mMediaViewApi.initialize(b1.mConstructorParams, b1)
            }
            14 -> {
                val b1 = target as ActiveResourceTracker
                // This loop returns only on interrupt. Each pass blocks in remove() until a reference is
                // enqueued.
                while (true) {
                    try {
                        while (true) {
                            b1.cleanupReference(
                                (b1.referenceQueue as ReferenceQueue<*>).remove() as java.lang.ref.WeakReference<*>
                            )
                        }
                    } catch (e: InterruptedException) {
                        // Restoring the interrupt flag lets the thread's owner see the interrupt
                        // after this runner returns.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            13 -> {
                val b1 = target as SelfAddingLifecycleListener
                b1.c.addListener(b1)
            }
            7 -> {
                val b1 = target as TimerOnce
                TimerInternals.logger(b1).verbose("%s fired", TimerInternals.name(b1))
                TimerInternals.command(b1).run()
                // Unlike kind 6, the one-shot timer clears its waiting task after the command
                // runs; if the command throws, that clear is skipped.
                TimerInternals.clearWaitingTask(b1)
            }
            6 -> {
                val b1 = target as TimerCycle
                TimerInternals.logger(b1).verbose("%s fired", TimerInternals.name(b1))
                // The cycle timer runs its command without clearing anything, so its waiting task
                // stays as it was.
                TimerInternals.command(b1).run()
            }
            11 -> show()
            10 -> {
                val b1 = target as RequestTracker
                // Each tracked request is completed with 4 and removed through the iterator, which
                // avoids ConcurrentModificationException. The map ends empty unless complete
                // throws partway.
                val iterator = b1.requests.values.iterator()
                while (iterator.hasNext()) {
                    val request = iterator.next() as TrackedRequest
                    request.complete(4)
                    iterator.remove()
                }
            }
            9 -> {
                // bound is set false even when no service was held. onDisconnected runs only when
                // one was, after the death recipient is unlinked and the service cleared.
                val b1 = (target as ServiceTask).owner as ServiceConnector
                val service: IInterface? = b1.service
                if (service != null) {
                    service.asBinder().unlinkToDeath(b1.deathRecipient, 0)
                    b1.service = null
                    b1.onDisconnected()
                }
                b1.bound = false
            }
            8 -> {
                val b1 = target as ProviderTriple
                val context = b1.c as Activity
                val view = b1.d as View?
                if (view != null) {
                    // In picture-in-picture mode no resize happens; instead a ViewTask with the
                    // overlay is posted to the UI thread.
                    if (context.isInPictureInPictureMode) {
                        val overlay = b1.d as View?
                        if (overlay != null) {
                            (b1.c as Activity).runOnUiThread(ViewTask(b1, 6, overlay, false))
                        }

                    } else {
                        // Any RuntimeException from the cast or the update is dropped, and the
                        // window layout stays as it was.
                        try {
                            val layoutParamsImpl = view.layoutParams as WindowManager.LayoutParams?
                            if (layoutParamsImpl != null) {
                                // Height is the smaller of the loading UI dimension and 60% of the
                                // screen height: a 2000 px screen and a 1400 px dimension give
                                // min(1400, 1200) = 1200.
                                layoutParamsImpl.height = Math.min(
                                    context.resources.getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height),
                                    (AppUtils.getScreenHeightPx(context) * 0.6f).toInt()
                                )
                                // Screens wider than 640 dp get a width of 640 dp; otherwise -1,
                                // MATCH_PARENT, fills the window.
                                if (context.resources.configuration.screenWidthDp > 640) {
                                    layoutParamsImpl.width = AppUtils.dpToPx(context, 640)
                                } else {
                                    layoutParamsImpl.width = -1
                                }
                                (b1.b as WindowManager).updateViewLayout(view, layoutParamsImpl)
                            }

                        } catch (_: RuntimeException) {
                        }
                    }
                }
            }
            5 -> (target as CompletionTask).owner.listener.onComplete()
            // Kind 4 dismisses through the holder with false, while kind 3 uses the no-argument
            // dismiss.
            4 -> ((target as LayerHolder).layer as per.goweii.anylayer.Layer).dismiss(false)
            3 -> (target as per.goweii.anylayer.Layer).dismiss()
            2 -> {
                val b1 = target as androidx.lifecycle.LiveData<Any?>
                // The pending value is taken under the LiveData's lock, matching writers that hold
                // it, while set runs outside the lock so observers are not called with it held.
                val obj: Any?
                synchronized(androidx.lifecycle.LiveDataPending.lock(b1)) {
                    obj = androidx.lifecycle.LiveDataPending.take(b1)
                }
                androidx.lifecycle.LiveDataPending.set(b1, obj)
            }

            1 -> {
                val scroller = target as androidx.core.widget.AutoScrollState
                val viewPager = scroller.c
                val clamped = scroller.a
                // Each frame works only while o is set. m marks the first frame, which resets
                // timing with e and f at now, g at -1 and h at 0.5.
                if (scroller.o){
                    if (scroller.m){
                        scroller.m = false
                        clamped.e = AnimationUtils.currentAnimationTimeMillis()
                        clamped.g = -1L
                        clamped.f = clamped.e
                        clamped.h = 0.5f

                    }
                    // Scrolling continues while e() holds and either no stop time is set (g not
                    // positive) or now has not passed g + i; otherwise o is cleared and reposting
                    // ends.
                    if (!(clamped.g > 0 && AnimationUtils.currentAnimationTimeMillis() > clamped.g + clamped.i) && scroller.e()) {
                        if (scroller.n) {
                            scroller.n = false
                            val now: Long = SystemClock.uptimeMillis()
                            // A single ACTION_CANCEL, guarded by n, makes the pager drop its
                            // current touch gesture before scrolling is driven from here.
                            val cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                            viewPager.onTouchEvent(cancel)
                            cancel.recycle()
                        }

                        if (clamped.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }

                        val time: Long = AnimationUtils.currentAnimationTimeMillis()
                        val f: Float = clamped.a(time)
                        val timePassed: Long = time - clamped.f
                        clamped.f = time
                        // The factor 4f - 4f² peaks at 1 when f is 0.5 and is 0 when f is 0 or 1.
                        // With 16 ms passed, f at 0.5 and d at 2, dx is 32.
                        val dx = (timePassed * (-4.0f * f * f + 4.0f * f) * clamped.d).toInt()


                        scroller.q.scrollListBy(dx)
                        // Posting this runner again drives the next frame; once o is false nothing
                        // is posted.
                        viewPager.postOnAnimation(this)
                    } else {
                        scroller.o = false
                    }
                }

            }

            0 -> {
                try {
                    // Any Exception from AdManager initialization is dropped.
                    AdManager.initialize(target as Context)
                } catch (ex: Exception) {
                }
            }


            24 -> {
                val viewPager = target as ViewPager
                // The scroll state is set to 0 before populate runs.
                androidx.viewpager.widget.ViewPagerScroll.setScrollState(viewPager, 0)
                androidx.viewpager.widget.ViewPagerScroll.populate(viewPager)
            }
            23 -> (target as PendingAction).execute()
            21 -> {
                // IOException and RuntimeException are logged at WARNING and not rethrown; an
                // Error still propagates.
                try {
                    (target as Closeable).close()
                } catch (e: IOException) {
                    ClosingFutureLogger.logger.log(Level.WARNING, "thrown by close()", e)
                } catch (e2: RuntimeException) {
                    ClosingFutureLogger.logger.log(Level.WARNING, "thrown by close()", e2)
                }
            }
            25 -> {
                val manager = target as DeferredUpdater
                // isScheduled is already false while update runs.
                manager.isScheduled = false
                manager.update()
            }
            26 -> {

                val bannerView = target as BannerView
                // The next tick is posted before any check, so the cycle keeps running while the
                // banner is hidden or has fewer than two items. It advances only when shown with
                // at least two items, for example from position 5 to 6.
                bannerView.handler.postDelayed(bannerView.autoScrollRunnable, bannerView.autoScrollIntervalMs)
                if (bannerView.isShown && bannerView.adapter.items.size >= 2) {
                    val i = ++bannerView.currentPosition
                    bannerView.recyclerView.smoothScrollToPosition(i)
                }

            }
            27 ->   {
                while (true) {
                    val runner = target as TaskScheduler
                    val writer: ScheduledTask?
                    synchronized(runner) {
                        // The next task is taken while holding the scheduler's lock; null ends the
                        // loop and this runner.
                        writer = runner.nextTask()
                    }
                    if (writer == null) return
                    val connection: TaskQueue = writer.queue!!
                    // Timing and the start, finish and failure messages happen only when FINE is
                    // loggable; otherwise startNs stays -1.
                    val connectionLog = TaskScheduler.logger.isLoggable(Level.FINE)
                    var startNs = -1L
                    if (connectionLog) {
                        startNs = System.nanoTime()
                        CommonUtils.log(writer, connection, "starting")
                    }
                    try {
                        TaskScheduler.runTask(runner, writer)
                    } catch (e: Throwable) {
                        try {
                            // Hand the loop to another thread before rethrowing.
                            (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            // The failure still propagates to this thread's caller, and the
                            // finally block logs how long the failed run took.
                            throw e
                        } finally {
                            if (connectionLog) {
                                CommonUtils.log(writer, connection, "failed a run in "+ CommonUtils.formatDuration(System.nanoTime() - startNs))
                            }
                        }
                    }
                    if (connectionLog) {
                        CommonUtils.log(writer, connection, "finished run in " +CommonUtils.formatDuration(System.nanoTime() - startNs))
                    }
                }
            }
            28 -> {
                // Resends version logs kept as a JSON array string in SharedPreferences.
                // Unreadable or empty arrays remove the key, each non-empty entry is sent once,
                // and failed entries are written back. For ["a", "", "b"] where b fails, the empty
                // entry is skipped and ["b"] is stored.
                val info = target as SdkConfig
                // Any Throwable in this block, including one from sendVersionLog, is dropped.
                try {
                    val sp = info.context.getSharedPreferences("HM_SharedPreferences_Info", Context.MODE_PRIVATE
                    )
                    val pending = sp.getString("HM_PendingVersionLogs", null)
                    if (pending != null && pending.length != 0) {
                        val arrayVersionInfo: JSONArray
                        arrayVersionInfo = try {
                            JSONArray(pending)
                        } catch (ignored: Throwable) {
                            // 本地数据损坏，直接清空并停止重试。
                            sp.edit().remove("HM_PendingVersionLogs").apply()
                            return
                        }

                        if (arrayVersionInfo.length() == 0) {
                            sp.edit().remove("HM_PendingVersionLogs").apply()
                            return
                        }

                        val remaining = JSONArray()
                        for (i in 0 until arrayVersionInfo.length()) {
                            // A missing index falls back to an empty string, and such entries are
                            // skipped rather than kept.
                            val pendingData: String = arrayVersionInfo.optString(i, "")

                            if (pendingData.isEmpty()) {
                                continue
                            }
                            val success = SdkConfig.sendVersionLog(info,pendingData)
                            if (success.not()) {
                                // 发送失败保留在队列。
                                remaining.put(pendingData)
                            }
                        }

                        // With nothing left, the key is removed rather than stored as an empty
                        // array.
                        if (remaining.length() == 0) {
                            sp.edit().remove("HM_PendingVersionLogs").apply()
                        } else {
                            sp.edit().putString("HM_PendingVersionLogs", remaining.toString()).apply()
                        }

                        if (info.debugMode) arrayVersionInfo.length()
                        if (info.debugMode) remaining.length()
                    }
                } catch (ignored: Throwable) {
                }
            }
            else -> {
                // Every kind not matched above, such as 29 or a negative value, lands here.
                // onEvent(1) is sent only when a listener is set, and RemoteException is dropped.
                val listener = (target as AdCallbackHolder).delegate.listener
                if (listener != null) {
                    try {
                        listener.onEvent(1)
                    } catch (_: RemoteException) {
                    }
                }
            }

        }
    }




    /**
     * Any Throwable from onBillingServiceDisconnected is logged under the BillingClient tag and
     * not rethrown.
     */
    private fun show(){
        val b1 = target as MessageBanner
        try {
            (b1.client as com.android.billingclient.api.BillingClientStateListener).onBillingServiceDisconnected()
        } catch (t: Throwable) {
            zze.zzm("BillingClient", "Exception calling onBillingServiceDisconnected.", t)
        }
    }

}
