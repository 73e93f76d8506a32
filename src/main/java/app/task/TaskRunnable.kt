/*
 * Dispatches on `tag` to one of fifteen bundled actions over `target` and `argument`. The actions
 * range over ad overlay views, a popup dialog, coroutine resumption, WorkManager constraint
 * tracking, messenger connection setup and timeouts, ad preference loading, task continuations and
 * listener delivery, and a home feed reload. Branches 7, 8 and 12 share one pattern: a
 * `RuntimeExecutionException` is unwrapped to its `Exception` cause, and any other `Exception` is
 * set as the failure. In branches 8 and 12, a null returned `Task` becomes a
 * `NullPointerException` failure. When a `Task` is returned, the result holder subscribes to it on
 * the immediate executor. Both fields are untyped and cast per branch, so each tag needs the
 * matching pair of objects.
 */
package app.task

import adsclient.ClientLog
import adsruntime.AdRuntime
import adsutil.AdLog
import adsutil.AdSharedPreferenceManager
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.IBinder
import android.os.RemoteException
import android.security.NetworkSecurityPolicy
import android.view.View
import cloudmsg.ConnectionRunnable
import cloudmsg.MessengerConnection
import cloudmsg.PendingRequest
import com.google.android.gms.cloudmessaging.zzt
import com.google.android.gms.common.internal.z_2
import com.google.android.gms.internal.ads.zzbkz
import com.google.android.gms.internal.ads.zzcfq
import com.google.android.gms.internal.ads.zzguz
import com.google.android.gms.tasks.RuntimeExecutionException
import com.fentalix.app.ui.personalized.dialog.PersonalizedDialog
import kotlin.coroutines.intrinsics.intercepted
import app.binding.BlockFlowBinding
import dispatch.Dispatcher
import dynamic.WrappedObject
import dynamic.WrappedObjects
import app.channel.HomeFragment
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledExecutorService
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import listeners.DialogClickListener
import org.json.JSONException
import org.json.JSONObject
import tasks.CompleteListener
import tasks.ContinuationListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.SuccessTransform
import com.google.android.gms.tasks.Task
import tasks.TaskCallbackHolder
import tasks.TaskImpl
import tasks.TaskRunners
import work.ConstrainedWorkScheduler
import workspec.WorkSpecIds
import worktask.WorkTaskExecutor

/**
 * `tag` picks the branch; `target` and `argument` change meaning per tag, and the same field can
 * be the subject in one branch and a parameter in another.
 */
public final class TaskRunnable(
    public val tag: Int,
    public val target: Any?,
    public val argument: Any?
) : Runnable {

    /**
     * `flag` is ignored; this constructor only reorders the arguments, putting `argument` first.
     */
    constructor(argument: Any?, tag: Int, target: Any?, flag: Boolean) : this(tag, target, argument)

    override fun run() {
        // The tag selects which of the bundled actions this runnable performs.
        when (tag) {
            0 -> {
                val overlay = target as AdOverlayContainer
                // `argument` must be a wrapped object whose unwrapped value is a `View`.
                val view = WrappedObjects.unwrap(argument as WrappedObject) as View
                overlay.container.addView(view)
            }
            1 -> {
                val popup = argument as razerdp.basepopup.o_2
                popup.j = null
                val contentView = target as View?
                popup.h = contentView
                val helper = popup.c
                if (contentView != null) {
                    // A view without an id (`View.NO_ID`, -1) is given a fixed id first, so the id
                    // recorded on the helper is always a real one.
                    if (contentView.id == -1) {
                        contentView.id = razerdp.basepopup.d_2.N0
                    }
                    helper.i_2 = contentView.id
                }
                popup.i = popup.h
                // The window object is built only on the first run and reused afterwards, so the
                // focus, outside-touch and background settings are applied once.
                if (popup.g == null) {
                    val activity: Activity = popup.d
                    val decorProxy = razerdp.basepopup.t_2(activity)
                    decorProxy.a = helper
                    val windowProxy = razerdp.basepopup.u_2(decorProxy)
                    windowProxy.b = true
                    windowProxy.a = decorProxy
                    windowProxy.setFocusable(true)
                    windowProxy.setOutsideTouchable(true)
                    windowProxy.setBackgroundDrawable(ColorDrawable())
                    windowProxy.setInputMethodMode(1)
                    popup.g = windowProxy
                }
                popup.g.setContentView(popup.h)
                popup.g.setOnDismissListener(popup)
                val view = popup.h
                // Binding happens only when there is a content view. It also casts the popup to
                // `PersonalizedDialog`, so this branch only works for that subclass.
                if (view != null) {
                    val dialog = popup as PersonalizedDialog
                    dialog.binding = BlockFlowBinding.bind(view)
                    dialog.requireBinding().actionButton.setOnClickListener(DialogClickListener(dialog, 14))
                }
            }
            // `intercepted()` routes the resumption through the continuation's dispatcher instead
            // of resuming it inline on this thread.
            2 -> (target as Continuation<Any?>).intercepted()
                .resumeWithException(argument as Throwable)
            3 -> {
                val scheduler = argument as ConstrainedWorkScheduler
                val processor = scheduler.workManager.processor
                val workId = target as String
                // The spec is looked up while holding the processor's lock and becomes null when
                // no wrapper exists for the id; an unknown id then does nothing.
                val spec = synchronized(processor.k) {
                    val wrapper = processor.c(workId)
                    if (wrapper != null) wrapper.a else null
                }
                if (spec != null && androidx.work.d_2.j != spec.j) {
                    // `constrainedSpecs` and `trackingJobs` are both keyed by the spec's
                    // generational id and updated under one lock, so they stay in step.
                    synchronized(scheduler.lock) {
                        scheduler.constrainedSpecs.put(WorkSpecIds.generationalId(spec), spec)
                        val job = androidx.work.impl.constraints.q_2.a(
                            scheduler.constraintsTracker,
                            spec,
                            (scheduler.taskExecutor as WorkTaskExecutor).dispatcher,
                            scheduler
                        )
                        scheduler.trackingJobs.put(WorkSpecIds.generationalId(spec), job)
                    }
                }
            }
            4 -> {
                val connection = target as MessengerConnection
                val binder = argument as IBinder?
                synchronized(connection) {
                    // A null binder fails the connection with "Null service connection". A
                    // `RemoteException` while wrapping the binder also fails it and returns before
                    // the state changes.
                    if (binder == null) {
                        connection.fail(0, "Null service connection")
                    } else {
                        try {
                            connection.messenger = Dispatcher(binder)
                        } catch (e: RemoteException) {
                            connection.fail(0, e.message)
                            return
                        }
                        // The state is set while holding the connection's lock, before the
                        // `ConnectionRunnable` is handed to the client's executor.
                        connection.state = 2
                        (connection.client.executor as ScheduledExecutorService)
                            .execute(ConnectionRunnable(connection, 0))
                    }
                }
            }
            5 -> {
                val connection = target as MessengerConnection
                val requestId = (argument as PendingRequest).requestId
                synchronized(connection) {
                    // Only a request still pending is timed out. One that already got its response
                    // was removed earlier, so a late timeout does nothing.
                    val request = connection.pendingRequests.get(requestId) as PendingRequest?
                    if (request != null) {
                        connection.pendingRequests.remove(requestId)
                        // The request is removed before it is failed, so a response arriving
                        // afterwards cannot find it. `maybeUnbind()` runs only after the map has
                        // shrunk.
                        request.finishWithError(zzt(3, "Timed out waiting for response", null))
                        connection.maybeUnbind()
                    }
                }
            }
            6 -> loadSharedPreferences()
            7 -> {
                val newTask = target as Task<*>
                // A canceled antecedent cancels the result without running the continuation.
                if ((newTask as TaskImpl<*>).canceled) {
                    (argument as ContinuationListener).resultTask.setCanceled()
                } else {
                    val result = try {
                        (argument as ContinuationListener).continuation.then(newTask)
                    } catch (e: RuntimeExecutionException) {
                        // The cause of a `RuntimeExecutionException` is reported instead of the
                        // wrapper when it is an `Exception`; otherwise the wrapper itself is
                        // reported.
                        if (e.cause is Exception) {
                            (argument as ContinuationListener).resultTask.setException(e.cause as Exception)
                        } else {
                            (argument as ContinuationListener).resultTask.setException(e)
                        }
                        return
                    } catch (e: Exception) {
                        (argument as ContinuationListener).resultTask.setException(e)
                        return
                    }
                    (argument as ContinuationListener).resultTask.setResult(result)
                }

            }
            8 -> {
                val listener = argument as ContinuationListener
                val combinedTask: Task<*>? = try {
                    // Here the continuation returns a `Task`, and `listener` subscribes to that
                    // task, so the result task finishes only when the returned task does.
                    listener.continuation.then(target as Task<*>) as Task<*>?
                } catch (e: RuntimeExecutionException) {
                    if (e.cause is Exception) {
                        listener.resultTask.setException(e.cause as Exception)
                    } else {
                        listener.resultTask.setException(e)
                    }
                    return
                } catch (t: Exception) {
                    listener.resultTask.setException(t)
                    return
                }
                if (combinedTask == null) {
                    listener.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    // The immediate executor runs these listeners on whatever thread completes
                    // `combinedTask`, with no extra hop.
                    val executor = TaskRunners.immediate
                    combinedTask.addOnSuccessListener(executor, listener)
                    combinedTask.addOnFailureListener(executor, listener)
                    combinedTask.addOnCanceledListener(executor, listener)
                }
            }
            9 -> notifyComplete()
            10 -> notifyFailure()
            11 -> notifySuccess()
            12 -> {
                val holder = argument as TaskCallbackHolder
                // `getResult()` is expected to succeed because this branch runs on the success
                // path. A `CancellationException` from the transform cancels the holder rather
                // than failing it.
                val task: Task<*>? = try {
                    (holder.owner as SuccessTransform).transform(
                        (target as Task<*>).getResult()
                    )
                } catch (e: RuntimeExecutionException) {
                    if (e.cause is Exception) {
                        holder.onFailure(e.cause as Exception)
                    } else {
                        holder.onFailure(e)
                    }
                    return
                } catch (ce: CancellationException) {
                    holder.cancel()
                    return
                } catch (e: Exception) {
                    holder.onFailure(e)
                    return
                }

                if (task == null) {
                    holder.onFailure(NullPointerException("Continuation returned null"))
                } else {
                    val executor = TaskRunners.immediate
                    task.addOnSuccessListener(executor, holder)
                    task.addOnFailureListener(executor, holder)
                    task.addOnCanceledListener(executor, holder)
                }
            }
            13 -> {
                // A value returned by the `Callable` becomes the result, and an `Exception`
                // becomes the failure. A non-`Exception` `Throwable` is wrapped in
                // `RuntimeException`, since the task only accepts `Exception`s.
                val taskCompletionSource = target as TaskImpl<Any?>
                try {
                    taskCompletionSource.setResult((argument as Callable<*>).call())
                    return
                } catch (e: Exception) {
                    taskCompletionSource.setException(e)
                    return
                } catch (t: Throwable) {
                    taskCompletionSource.setException(RuntimeException(t))
                }
            }
            else -> {
                val mainFragment: HomeFragment = argument as HomeFragment
                // The view model is reset before `load(true)`, so the reload starts from an empty
                // state.
                mainFragment.getViewModel().reset()
                mainFragment.getViewModel().load(true)
            }
        }
    }

    /**
     * Listener callbacks are delivered while holding the owner's lock, so they never run
     * concurrently with other code that locks the same owner.
     */
    private fun notifyComplete() {
        argument as TaskCallbackHolder
        synchronized(argument.owner) {
            (argument.callback as CompleteListener).onComplete(target as Task<*>)
        }
    }

    private fun notifyFailure() {
        argument as TaskCallbackHolder

        synchronized(argument.owner) {
            // A callback cleared before this runs turns delivery into a no-op.
            if (argument.callback != null) {
                val exception = (target as Task<*>).getException()
                z_2.h(exception)
                (argument.callback as FailureListener).onFailure(exception)
            }
        }
    }

    private fun notifySuccess() {
        argument as TaskCallbackHolder

        synchronized(argument.owner) {
            if (argument.callback != null) {
                (argument.callback as SuccessListener).onSuccess(
                    (target as Task<*>).getResult()
                )
            }
        }
    }

    /**
     * Reads the "admob" preferences in `MODE_PRIVATE` (0) and copies each stored value into the
     * manager. Every `get` uses the manager's current value as its default, so a missing key
     * leaves that field unchanged. All assignments happen under `manager.lock`, so other code
     * taking that lock sees either none or all of them.
     */
    private fun loadSharedPreferences() {
        val manager = target as AdSharedPreferenceManager
        val context = argument as Context
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("admob", 0)
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        try {
            synchronized(manager.lock) {
                manager.sharedPreferences = sharedPreferences
                manager.editor = editor
                NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                manager.useHttps = manager.sharedPreferences.getBoolean("use_https", manager.useHttps)
                manager.contentUrlOptedOut = manager.sharedPreferences.getBoolean("content_url_opted_out", manager.contentUrlOptedOut)
                manager.contentUrlHashes = manager.sharedPreferences.getString("content_url_hashes", manager.contentUrlHashes)
                manager.gadIdless = manager.sharedPreferences.getBoolean("gad_idless", manager.gadIdless)
                manager.contentVerticalOptedOut = manager.sharedPreferences.getBoolean(
                    "content_vertical_opted_out",
                    manager.contentVerticalOptedOut
                )
                manager.contentVerticalHashes = manager.sharedPreferences.getString("content_vertical_hashes", manager.contentVerticalHashes)
                manager.versionCode = manager.sharedPreferences.getInt("version_code", manager.versionCode)
                // When the flag and the `AdServices` check are both true, stored app settings are
                // ignored and replaced with a fresh object. Otherwise the stored JSON and
                // timestamp are used, falling back to the current settings' values.
                if (zzbkz.zzg.zze() as Boolean && AdServices.instance.flags.zzc()) {
                    manager.appSettings = zzcfq("", 0)
                } else {
                    val str: String? = manager.sharedPreferences.getString("app_settings_json", manager.appSettings.zzd())
                    val lastUpdateMs: Long = manager.sharedPreferences.getLong("app_settings_last_update_ms", manager.appSettings.zzb())
                    manager.appSettings =
                        zzcfq(str, lastUpdateMs)
                }
                manager.appLastBackgroundTimeMs = manager.sharedPreferences.getLong("app_last_background_time_ms", manager.appLastBackgroundTimeMs)
                manager.requestInSessionCount = manager.sharedPreferences.getInt("request_in_session_count", manager.requestInSessionCount)
                manager.firstAdRequestTimeMs = manager.sharedPreferences.getLong("first_ad_req_time_ms", manager.firstAdRequestTimeMs)
                manager.neverPoolSlots = manager.sharedPreferences.getStringSet("never_pool_slots", manager.neverPoolSlots)
                manager.displayCutout = manager.sharedPreferences.getString("display_cutout", manager.displayCutout)
                manager.appMeasurementNpa = manager.sharedPreferences.getInt("app_measurement_npa", manager.appMeasurementNpa)
                manager.sdAppMeasureNpa = manager.sharedPreferences.getInt("sd_app_measure_npa", manager.sdAppMeasureNpa)
                manager.sdAppMeasureNpaTs = manager.sharedPreferences.getLong("sd_app_measure_npa_ts", manager.sdAppMeasureNpaTs)
                manager.inspectorInfo = manager.sharedPreferences.getString("inspector_info", manager.inspectorInfo)
                manager.linkedDevice = manager.sharedPreferences.getBoolean("linked_device", manager.linkedDevice)
                manager.linkedAdUnit = manager.sharedPreferences.getString("linked_ad_unit", manager.linkedAdUnit)
                manager.inspectorUiStorage = manager.sharedPreferences.getString("inspector_ui_storage", manager.inspectorUiStorage)
                manager.tcString = manager.sharedPreferences.getString("IABTCF_TCString", manager.tcString)
                manager.consentForCookies = manager.sharedPreferences.getInt(
                    "gad_has_consent_for_cookies",
                    manager.consentForCookies
                )
                manager.installReferrerReported = manager.sharedPreferences.getBoolean("is_install_referrer_reported", manager.installReferrerReported)
                manager.totalInflightAdLimit = manager.sharedPreferences.getInt(
                    "total_inflight_ad_limit",
                    manager.totalInflightAdLimit
                )
                manager.defaultQueueCapacity = manager.sharedPreferences.getInt(
                    "default_queue_capacity",
                    manager.defaultQueueCapacity
                )
                // A missing key parses as "{}", giving an empty object. Malformed JSON is caught,
                // and the previous `nativeAdvancedSettings` is kept.
                try {
                    manager.nativeAdvancedSettings = JSONObject(
                        manager.sharedPreferences.getString("native_advanced_settings", "{}")
                    )
                } catch (e: JSONException) {
                    val level = AdLog.level
                    val handle: zzguz = ClientLog.handle
                }
                // `onPreferencesLoaded()` runs last, after every field is assigned and while still
                // holding the lock.
                manager.onPreferencesLoaded()
            }

            return
        } catch (t: Throwable) {
            AdRuntime.instance.errorReporter.zzh(t, "AdSharedPreferenceManagerImpl.initializeOnBackgroundThread")
            AdLog.reportError()
        }
    }
}
