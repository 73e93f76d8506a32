/*
 * Runs one of several unrelated callback actions, chosen by an integer kind, on whatever thread
 * executes this Runnable; target and argument are cast to the types that kind needs. The branches
 * reach ad SDK tasks, one-shot provider holders, Firebase token and callable completion,
 * WorkManager constraint listeners, Crashlytics rollout saving, Facebook codeless logging and view
 * indexing, web-page title bar styling, JavaScript evaluation and a transport upload. Kind 16
 * turns a rollouts batch into entries and may queue a new kind 11 dispatcher that saves a snapshot
 * of them, so the two kinds form one path. The only state kept across runs is a digest map that
 * kind 15 reads and writes to skip resending unchanged view trees.
 */
package app.platform.callbacks

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.EditText

import androidx.appcompat.widget.UserMetadata

import app.framework.common.ui.reader_group.ViewTreeTask

import com.bumptech.glide.Glide
import com.facebook.AccessToken
import com.google.android.datatransport.Priority
import com.google.android.gms.measurement.internal.WorkTimeLimiter
import com.google.firebase.messaging.FirebaseMessaging
import com.fentalix.app.R
import com.fentalix.app.ui.splash.SplashDispatcher
import com.fentalix.app.ui.web.ExternalWebFragment
import com.fentalix.app.ui.web.WebViewModel
import com.squareup.moshi.RolloutAssignmentList
import com.tapjoy.TJOfferwallDiscoverRequestListener
import com.tapjoy.TJSetUserIDListener
import com.tapjoy.TJTaskHandler
import com.tapjoy.SdkTaskRunner
import com.tapjoy.internal.SetUserIdTask
import com.tapjoy.internal.OfferwallDiscoverRunner
import com.tapjoy.internal.TaskHelper
import com.tapjoy.internal.OfferwallDiscoverRequest

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import java.util.concurrent.CountDownLatch

import kotlin.reflect.ErrorAndPagerHelpers

import n7.ReedSolomonEncoder

import na.LazyFieldInitializer
import na.ProvisionHolder

import com.google.firebase.inject.Provider as ValueProvider

import sa.ReportStore
import sa.RolloutEntry

import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.ViewIndexer as SessionTimer

import app.binding.WebViewBinding

import app.rollout.RolloutAssignment
import rollouts.RolloutsState

import app.webbridge.JsBridge


import app.fensatix.FensaTixHandler

import t4.InputListener

import payment.IntentHandler

import java.util.concurrent.Callable

import com.google.android.gms.tasks.TaskCompletionSource as TaskCompletion

import r2.ConstraintsState

import xa.SessionTask

import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime

/**
 * The fields are plain Java fields, so callers can read them directly. Each branch casts target
 * and argument to its own types without checking, so a wrong pairing, or a null where a branch
 * needs a value, throws when run() executes rather than when the dispatcher is built.
 */
class TaskDispatcher(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Kinds 0 to 19 have their own branches, and every other value, negative ones included,
        // takes the upload branch at the end.
        when (kind) {
            0 -> (target as SdkTaskRunner).a(argument as TJTaskHandler<*>)
            1 -> SetUserIdTask.setUserId(target as String, argument as TJSetUserIDListener)
            // The one-argument function and the no-argument function are passed unchanged to
            // TaskHelper.runTask, which decides how to combine them.
            2 -> TaskHelper.runTask(target as Function1<Any?, Any?>, argument as Function0<Any?>)
            3 -> OfferwallDiscoverRunner.runRequest(target as OfferwallDiscoverRequest, argument as TJOfferwallDiscoverRequestListener)
            4 -> {
                val holder = target as ProvisionHolder<Any>
                val provider = argument as ValueProvider<Any>
                // The holder accepts a provider only while its delegate is still the EMPTY
                // sentinel, so a second run against the same holder throws. This check is made
                // before the lock is taken.
                if (holder.delegate !== ProvisionHolder.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // Under the holder's lock, the waiting handler is taken out, the field is cleared
                // and the provider becomes the delegate, all in one step. The handler is then
                // called outside the lock, so its work does not hold the holder.
                val pending = synchronized(holder) {
                    val handler = holder.handler
                    holder.handler = null
                    holder.delegate = provider
                    handler
                }
                pending.handle(provider)
            }
            5 -> {
                val self = target as LazyFieldInitializer<Any>
                val provider = argument as ValueProvider<Any>
                synchronized(self) {
                    // While values is null, the provider is queued to be resolved later. Otherwise
                    // provider.get() is called at once, still inside the lock, and its result is
                    // appended.
                    if (self.values == null) self.pendingProviders.add(provider)
                    else self.values.add(provider.get())
                }
            }
            6 -> ((target as WorkTimeLimiter).c as ReedSolomonEncoder).dispatch(argument as androidx.work.impl.StartStopToken, 3)
            7 -> (target as IntentHandler).handle(argument as Intent)
            8 -> {
                val messaging = target as FirebaseMessaging
                val task = argument as TaskCompletion<Any?>
                // Tasks.await blocks this thread until the token task ends and throws if called on
                // the main thread. Any Exception, including a failed token fetch, goes to
                // setException, so the completion source is always finished.
                try { task.setResult(com.google.android.gms.tasks.Tasks.await(messaging.token)) }
                catch (e: Exception) { task.setException(e) }
            }
            9 -> {
                val provider = target as Callable<*>
                val task = argument as TaskCompletion<Any?>
                // Whatever the callable returns, null included, becomes the task result. Only
                // Exceptions are caught, so an Error leaves the completion source unfinished.
                try { task.setResult(provider.call()) }
                catch (e: Exception) { task.setException(e) }
            }
            10 -> {
                val controllers = target as List<androidx.work.impl.constraints.controllers.ConstraintFlowListener>
                val state = argument as ConstraintsState
                // state.current is read again for each controller. trySend does not suspend, so a
                // full or closed channel just drops that controller's result.
                for (controller in controllers) {
                    val current = state.current
                    val tracker = controller.a
                    val result: androidx.work.impl.constraints.WorkConstraintsState =
                        if (tracker.e(current)) androidx.work.impl.constraints.b_2(tracker.d())
                        else androidx.work.impl.constraints.a_2.a
                    controller.b.trySend(result)
                }
            }
            11 -> {
                val holder = target as UserMetadata
                // The list comes as the snapshot that kind 16 queues, and the report store's
                // saveEntries writes it.
                val entries = argument as List<RolloutEntry>
                (holder.a as ReportStore).saveEntries(holder.c as String, entries)
            }
            12 -> {
                val container = target as View
                val handler = argument as InputListener
                // A component is skipped for good once FensaTixHandler has recorded a crash for
                // its class, and any Throwable here records such a crash. Only EditText views get
                // the listener; other views are ignored.
                if (!FensaTixHandler.isCrashed(InputListener::class.java)) {
                    try {
                        if (container is EditText) {
                            handler.attach(container)
                        }
                    } catch (e: Throwable) {
                        FensaTixHandler.recordCrash(InputListener::class.java, e)
                    }
                }
            }
            13 -> {
                val eventName = target as String
                val params = argument as Bundle
                // Uses the same crash guard, keyed to CodelessLoggingEventListener, and logs the
                // named event with its params through a logger built on the Facebook SDK's
                // application context.
                if (!FensaTixHandler.isCrashed(CodelessLoggingEventListener::class.java)) {
                    try {
                        val ctx = com.facebook.FacebookSdk.getApplicationContext()
                        com.facebook.appevents.InternalAppEventsLogger(ctx).logEvent(eventName, params)
                    } catch (e: Throwable) {
                        FensaTixHandler.recordCrash(CodelessLoggingEventListener::class.java, e)
                    }
                }
            }
            14 -> {
                val monitor = target as SessionTimer
                val task = argument as ViewTreeTask
                if (!FensaTixHandler.isCrashed(SessionTimer::class.java)) {
                    try {
                        // The indexer cancels its old timer, clears its stored digest and runs its
                        // view-tree task at once, then every 1000 ms at a fixed rate.
                        monitor.schedule()
                    } catch (e: Exception) {
                        // Failures while rescheduling are ignored.
                    } catch (e: Throwable) {
                        // The clause above catches every Exception, so only Errors get here, and
                        // only an Error marks the indexer as crashed.
                        FensaTixHandler.recordCrash(SessionTimer::class.java, e)
                    }
                }
            }
            15 -> {
                val pinData = target as String
                val serverState = argument as SessionTimer
                if (!FensaTixHandler.isCrashed(SessionTimer::class.java)) {
                    try {
                        // The digest is the MD5 of the UTF-8 bytes written as lowercase hex, two
                        // characters per byte, which gives 32 characters. If MD5 is not available,
                        // the hash is null.
                        val payloadHash = run {
                            val bytes = pinData.toByteArray(Charsets.UTF_8)
                            val digest = try {
                                MessageDigest.getInstance("MD5")
                            } catch (e: NoSuchAlgorithmException) {
                                null
                            }
                            if (digest != null) {
                                digest.update(bytes)
                                val md5bytes = digest.digest()
                                val sb = StringBuilder()
                                for (b in md5bytes) {
                                    // The high nibble is written first, then the low one. For
                                    // example, byte 0xA3 is -93: -93 shr 4 is -6, and -6 and 0xf
                                    // is 10, which gives "a", while -93 and 0xf is 3, so the pair
                                    // is "a3".
                                    sb.append(Integer.toHexString((b.toInt() shr 4) and 0xf))
                                    sb.append(Integer.toHexString(b.toInt() and 0xf))
                                }
                                sb.toString()
                            } else null
                        }
                        val currentToken = AccessToken.Companion
                        val accessToken = AccessToken.getCurrentAccessToken()
                        // A request is sent when there is no hash, or when the hash differs from
                        // the one last stored for this indexer. On the first run the map has no
                        // entry, get returns null, and a non-null hash differs, so the tree is
                        // sent.
                        if (payloadHash == null || payloadHash != previousDigests[serverState]) {
                            val param = com.facebook.appevents.codeless.ViewIndexer.buildAppIndexingRequest(pinData, accessToken, com.facebook.FacebookSdk.getApplicationId(), "app_indexing")
                            serverState.processRequest(param, payloadHash)
                            // The digest is stored only after processRequest returns. If it
                            // throws, the old digest stays, and the same tree is sent again next
                            // time.
                            previousDigests[serverState] = payloadHash
                        }
                    } catch (e: Throwable) {
                        FensaTixHandler.recordCrash(SessionTimer::class.java, e)
                    }
                }
            }
            16 -> {
                val dispatcher = target as SplashDispatcher
                val batch = argument as RolloutsState
                val metadata = dispatcher.target as UserMetadata
                val items = batch.rolloutAssignments
                // Each assignment becomes one entry, and its value is cut to its first 256
                // characters, so a 300-character value keeps 256 and a 40-character one is kept
                // whole.
                val entries = ArrayList<RolloutEntry>(items.size)
                for (item in items) {
                    val assignment = item as RolloutAssignment
                    val rolloutId = assignment.rolloutId
                    val parameterKey = assignment.parameterKey
                    var parameterValue = assignment.parameterValue
                    val variantId = assignment.variantId
                    val templateVersion = assignment.templateVersion
                    val defaults = RolloutEntry
                    if (parameterValue.length > 256) {
                        parameterValue = parameterValue.substring(0, 256)
                    }
                    entries.add(RolloutEntry(rolloutId, parameterKey, parameterValue, variantId, templateVersion))
                }
                val store = metadata.f as RolloutAssignmentList
                // The check and the snapshot happen under the store's lock. Only when the d call
                // returns true is a kind 11 dispatcher, carrying that snapshot, handed to a
                // Crashlytics worker.
                synchronized(store) {
                    if ((metadata.f as RolloutAssignmentList).d(entries)) {
                        val snapshot = (metadata.f as RolloutAssignmentList).b()
                        (metadata.b as com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers).b
                            .a(TaskDispatcher(11, metadata, snapshot))
                    }
                }
            }
            17 -> {
                val callback = target as JsBridge
                // The page's menu entries, which MenuDialog lists from titleData.
                val result = argument as List<*>
                (callback.host!!.target as ExternalWebFragment).viewModel.titleData.value = result
            }
            18 -> {
                val callbackRouter = target as JsBridge
                val options = argument as Bundle
                val fragment = callbackRouter.host!!.target as ExternalWebFragment
                // When the title bar is hidden, every option in the bundle is ignored.
                if (fragment.showTitleBar) {
                    // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB", so
                    // "#FF0000" paints the background red.
                    options.getString("jssdk:titlebar:backgroudColor")?.let { hex ->
                        try {
                            (fragment.binding!! as WebViewBinding).toolbarImage.setBackgroundColor(Color.parseColor(hex))
                        } catch (e: IllegalArgumentException) {
                            // Such a color leaves the background as it is; the other options still apply.
                        }
                    }
                    // Glide loads the URL as the image of the same view whose background the color
                    // sets, so both can show, with the color behind the image.
                    options.getString("jssdk:titlebar:backgroud")?.let { imageUrl ->
                        val request = Glide.with((fragment.binding!! as WebViewBinding).toolbarImage).load(imageUrl)
                        request.into((fragment.binding!! as WebViewBinding).toolbarImage)
                    }
                    // A missing key defaults to "true". parseBoolean is true only for "true" in
                    // any letter case, so a value such as "yes" or "1" picks the dark-toolbar
                    // styling below.
                    val isLight = java.lang.Boolean.parseBoolean(options.getString("jssdk:titlebar:themeLight", "true"))
                    if (isLight) {
                        (fragment.binding!! as WebViewBinding).toolbar.setTitleTextColor(Color.BLACK)
                        (fragment.binding!! as WebViewBinding).toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                        (fragment.binding!! as WebViewBinding).toolbar.menu.findItem(R.id.web_action_refresh).setIcon(R.drawable.ic_webview_menu_refresh)
                        (fragment.binding!! as WebViewBinding).toolbar.menu.findItem(R.id.web_action_more).setIcon(R.drawable.ic_webview_menu_more)
                    } else {
                        (fragment.binding!! as WebViewBinding).toolbar.setTitleTextColor(Color.WHITE)
                        (fragment.binding!! as WebViewBinding).toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp_white)
                        (fragment.binding!! as WebViewBinding).toolbar.menu.findItem(R.id.web_action_refresh).setIcon(R.drawable.ic_webview_menu_refresh_white)
                        (fragment.binding!! as WebViewBinding).toolbar.menu.findItem(R.id.web_action_more).setIcon(R.drawable.ic_webview_menu_more_white)
                    }
                }
            }
            // The script's result is discarded because no callback is given. WebView requires this
            // call on its UI thread.
            19 -> (target as WebView).evaluateJavascript(argument as String, null)
            else -> {
                val task = target as SessionTask
                val latch = argument as CountDownLatch
                try {
                    val holder = task.contextHolder
                    val priority = Priority.HIGHEST
                    // The stored context is copied at the highest priority before the uploader
                    // handles it.
                    val context = (holder.a as TransportContext).withPriority(priority)
                    TransportRuntime.getInstance().uploader.logAndUpdateState(context, 1)
                } catch (e: Exception) {
                    // Upload failures are ignored; the latch is released regardless.
                }
                // Counting down after the try means a thread waiting on the latch is released even
                // when the upload throws an Exception.
                latch.countDown()
            }
        }
    }

    /**
     * The map holds its indexer keys weakly, so an entry drops away once its indexer is no longer
     * reachable.
     */
    private companion object {
        // The digest last sent for each indexer (the served indexer keeps its own private), so
        // unchanged view trees are not sent again.
        val previousDigests = java.util.WeakHashMap<SessionTimer, String?>()
    }
}
