/*
 * Runs as a timer task with one of two jobs. Kind 0 measures elapsed reading time on a fragment
 * and saves it in the background. Any other kind snapshots the resumed activity's root view,
 * serialises its screen name, a low-quality screenshot and the view hierarchy into JSON, and hands
 * that string to a TaskDispatcher on the Facebook SDK executor. Each guarded step is skipped when
 * FensaTixHandler already marks its class as crashed, and failures are recorded against
 * ViewIndexer or against the indexer.
 */
package app.framework.common.ui.reader_group

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.ActivityLifecycleTracker
import com.facebook.appevents.internal.AppEventUtility
import app.fensatix.FensaTixHandler
import app.reader.ReadingTimeSaveTask
import app.platform.callbacks.TaskDispatcher
import java.io.ByteArrayOutputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Which work this task does depends on kind. Kind 0 treats target as a ReaderFragment and saves
 * reading time. Any other kind treats target as a ViewIndexer and builds a view-tree JSON. A target of the
 * wrong type throws ClassCastException.
 */
class ViewTreeTask(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : TimerTask() {

    override fun run() {
        when (kind) {
            0 -> {
                // Save the seconds read since the previous tick.
                val current = System.currentTimeMillis();
                val fragment = (target as WelvaNoFragment);
                // Counts whole seconds since the stored start time, truncated: for example, 2,999
                // ms gives 2. The start time is then reset, so the next tick counts from that
                // point.
                val time = ((current - fragment.reportStartTime) / 1000L).toInt()
                fragment.reportStartTime = System.currentTimeMillis();
                val viewModel = fragment.readingTimeLazy.value as app.reader.ReadingTimeViewModel
                // The save runs on the IO scheduler, and the subscription is not kept.
                io.reactivex.Completable.fromAction(ReadingTimeSaveTask(viewModel, time, true))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe()
            }
            else -> {
                // Capture the view tree of the current activity and send it off.
                val indexer = target as ViewIndexer
                // failure gets a value only from the two paths that end in a throwable. Every
                // successful or abandoned path leaves run() through a bare return, so the crash
                // recording below is reached only for those failures.
                val failure: Throwable = run {
                    val tree: String = try {
                        val activityWeakReference: Reference<*>? = if (!FensaTixHandler.isCrashed(ViewIndexer::class.java)) {
                            try {
                                // The indexer's own reference is private; it is made for the resumed activity.
                                WeakReference(ActivityLifecycleTracker.getCurrentActivity())
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(ViewIndexer::class.java, th)
                                null
                            }
                        } else {
                            null
                        }
                        // A null reference here throws, and the outer catch turns that into a
                        // logged indexing failure and an early return.
                        val activity = activityWeakReference!!.get() as Activity?
                        val contentView = AppEventUtility.getRootView(activity)
                        // With no resumed activity or no root view there is nothing to index, so
                        // the task ends without logging.
                        if (activity == null || contentView == null) {
                            return
                        }
                        val activityName = activity.javaClass.simpleName
                        var indexingEnabled = false
                        if (!FensaTixHandler.isCrashed(CodelessManager::class.java)) {
                            try {
                                // The flag is internal to facebook-core; its getter is public in the class file.
                                indexingEnabled = CodelessManager::class.java.getMethod("getIsAppIndexingEnabled\$facebook_core_release").invoke(null) as Boolean
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(CodelessManager::class.java, th)
                            }
                        }
                        // Sending happens only when app indexing is enabled. A failure while reading it
                        // counts as false.
                        if (!indexingEnabled) {
                            return
                        }
                        // The screenshot is taken on the handler's thread. This thread waits for it at most
                        // one second. On a timeout or error the screenshot keeps its initial
                        // value.
                        val screenshotTask = FutureTask<String> {
                            // The root view drawn in RGB_565, sent as a JPEG of quality 10 in Base64.
                            val bitmap = Bitmap.createBitmap(contentView.width, contentView.height, Bitmap.Config.RGB_565)
                            // A view with zero width or height makes createBitmap throw. The timed
                            // get below catches that and logs it.
                            contentView.draw(Canvas(bitmap))
                            val out = ByteArrayOutputStream()
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, out)
                            Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
                        }
                        var handler: Handler? = null
                        if (!FensaTixHandler.isCrashed(ViewIndexer::class.java)) {
                            try {
                                // The handler targets the main looper, so the drawing runs on the
                                // UI thread.
                                handler = Handler(Looper.getMainLooper())
                            } catch (th: Throwable) {
                                FensaTixHandler.recordCrash(ViewIndexer::class.java, th)
                            }
                        }
                        // If creating the handler failed or was skipped, handler is null and this
                        // line throws, which ends in the outer catch.
                        handler!!.post(screenshotTask)
                        var screenshot = ""
                        try {
                            screenshot = screenshotTask.get(1L, TimeUnit.SECONDS) as String
                        } catch (e: Exception) {
                            Log.e(ViewIndexer::class.java.canonicalName, "Failed to take screenshot.", e)
                        }
                        val viewTreeJson = JSONObject()
                        try {
                            viewTreeJson.put("screenname", activityName);
                            viewTreeJson.put("screenshot", screenshot);
                            // The hierarchy is wrapped in a one-element JSON array. If a put
                            // fails, the object keeps the fields added before the failure and is
                            // still sent.
                            viewTreeJson.put("view", JSONArray().put(ViewHierarchy.getDictionaryOfView(contentView)));
                        } catch (e: JSONException) {
                            Log.e(ViewIndexer::class.java.canonicalName, "Failed to create JSONObject", e);
                        }
                        val viewTree = viewTreeJson.toString()
                        // The crash markers are checked again after the slow capture work. If
                        // either ViewIndexer or this indexer is now marked, nothing is sent.
                        if (FensaTixHandler.isCrashed(ViewIndexer::class.java)) {
                            return
                        }
                        try {
                            if (FensaTixHandler.isCrashed(indexer)) {
                                return
                            }
                        } catch (th: Throwable) {
                            // A throw from the crash check itself becomes the failure recorded
                            // below, instead of escaping the task.
                            return@run th
                        }
                        viewTree
                    } catch (e: Exception) {
                        Log.e(ViewIndexer::class.java.canonicalName, "UI Component tree indexing failure!", e)
                        return
                    }
                    try {
                        val sharedThreadPool = FacebookSdk.getExecutor()
                        // TaskDispatcher kind 15 receives the JSON string and the indexer, and it
                        // is executed on the SDK's shared executor rather than on this timer
                        // thread.
                        val tagEventAdapter = TaskDispatcher(15, tree, indexer)
                        sharedThreadPool.execute(tagEventAdapter)
                        return
                    } catch (th: Throwable) {
                        // An executor failure is recorded against the indexer. Only when that
                        // recording also throws does the error reach the ViewIndexer-level record
                        // below.
                        try {
                            FensaTixHandler.recordCrash(indexer, th)
                            return
                        } catch (th2: Throwable) {
                            th2
                        }
                    }
                }
                try {
                    // If recording fails, the error is logged rather than rethrown, so it does not
                    // propagate out of run().
                    FensaTixHandler.recordCrash(ViewIndexer::class.java, failure)
                } catch (e: Exception) {
                    Log.e(ViewIndexer::class.java.canonicalName, "Failed to record the crash", e)
                }
            }
        }
    }
}
