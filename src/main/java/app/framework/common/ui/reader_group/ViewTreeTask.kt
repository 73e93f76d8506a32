package app.framework.common.ui.reader_group

import android.app.Activity
import android.os.Handler
import com.facebook.FacebookSdk
import com.facebook.appevents.internal.AppEventUtility
import app.reader.ReadingTimeSaveTask
import app.platform.callbacks.TaskDispatcher
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import u4.j

/**
 * Which work this task does depends on kind. Kind 0 treats target as a ReaderFragment and saves
 * reading time. Any other kind treats target as a j and builds a view-tree JSON. A target of the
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
                // Elapsed time is counted in whole seconds, truncated: 2500 ms since
                // reportStartTime gives 2.
                val time = ((current - fragment.reportStartTime) / 1000L).toInt()
                // The window restarts here, so each tick reports only the time since the previous
                // one.
                fragment.reportStartTime = System.currentTimeMillis();
                val viewModel = fragment.readingTimeLazy.value as app.reader.ReadingTimeViewModel
                io.reactivex.Completable.fromAction(ReadingTimeSaveTask(viewModel, time, true))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe()
            }
            else -> {
                // Capture the view tree of the current activity and send it off.
                val indexer = target as j
                val failure: Throwable = run {
                    val tree: String = try {
                        val activityWeakReference: Reference<*>? = if (!l5.a_2.b(j::class.java)) {
                            try {
                                indexer.b
                            } catch (th: Throwable) {
                                l5.a_2.a(j::class.java, th)
                                null
                            }
                        } else {
                            null
                        }
                        val activity = activityWeakReference!!.get() as Activity?
                        val contentView = AppEventUtility.getRootView(activity)
                        // If the activity is gone or has no root view, nothing is built or sent.
                        if (activity == null || contentView == null) {
                            return
                        }
                        val activityName = activity.javaClass.simpleName
                        var indexingEnabled = false
                        if (!l5.a_2.b(u4.d_2::class.java)) {
                            try {
                                indexingEnabled = u4.d_2.g.get()
                            } catch (th: Throwable) {
                                l5.a_2.a(u4.d_2::class.java, th)
                            }
                        }
                        // Sending happens only when u4.d_2.g is true. A failure while reading it
                        // counts as false.
                        if (!indexingEnabled) {
                            return
                        }
                        // b3.c_2 runs on the handler's thread. This thread waits for it at most
                        // one second. On a timeout or error the screenshot keeps its initial
                        // value.
                        val screenshotTask = FutureTask(b3.c_2(contentView))
                        var handler: Handler? = null
                        if (!l5.a_2.b(j::class.java)) {
                            try {
                                handler = indexer.a
                            } catch (th: Throwable) {
                                l5.a_2.a(j::class.java, th)
                            }
                        }
                        handler!!.post(screenshotTask)
                        var screenshot = ""
                        try {
                            screenshot = screenshotTask.get(1L, TimeUnit.SECONDS) as String
                        } catch (e: Exception) {
                            j.a()
                        }
                        // The JSON shape is {"screenname", "screenshot", "view": [tree]}. A
                        // JSONException keeps whatever keys were already put.
                        val viewTreeJson = JSONObject()
                        try {
                            viewTreeJson.put("screenname", activityName);
                            viewTreeJson.put("screenshot", screenshot);
                            viewTreeJson.put("view", JSONArray().put(v4.e_2.c(contentView)));
                        } catch (e: JSONException) {
                            j.a();
                        }
                        val viewTree = viewTreeJson.toString()
                        if (l5.a_2.b(j::class.java)) {
                            return
                        }
                        try {
                            // A Throwable from this check becomes failure and is reported below
                            // instead of ending the task silently.
                            if (l5.a_2.b(indexer)) {
                                return
                            }
                        } catch (th: Throwable) {
                            return@run th
                        }
                        viewTree
                    } catch (e: Exception) {
                        j.a()
                        return
                    }
                    try {
                        val sharedThreadPool = FacebookSdk.getExecutor()
                        // The JSON is handed to the FacebookSdk executor, so it is not processed
                        // on this timer thread.
                        val tagEventAdapter = TaskDispatcher(15, tree, indexer)
                        sharedThreadPool.execute(tagEventAdapter)
                        return
                    } catch (th: Throwable) {
                        try {
                            l5.a_2.a(indexer, th)
                            return
                        } catch (th2: Throwable) {
                            th2
                        }
                    }
                }
                try {
                    l5.a_2.a(j::class.java, failure)
                } catch (e: Exception) {
                    j.a()
                }
            }
        }
    }
}
