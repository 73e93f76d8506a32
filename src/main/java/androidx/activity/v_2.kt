/*
 * Runs one of four deferred tasks, chosen by flag, after casting its five untyped slots to what
 * that task needs. Flag 0 applies system bar styles. Flag 1 runs a block inside an optional trace
 * section and publishes success or failure. Flag 2 fetches one JSON field over HTTP and then wakes
 * a thread waiting on a condition. Any flag above 2 shows a share dialog.
 */
package androidx.activity

import android.app.Activity
import android.os.Trace
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.j
import com.fentalix.app.ui.web.ExternalWebFragment
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import app.share.ShareDialogFragment
import app.webbridge.JsBridge
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

class v_2(
    val type: Any?,
    val result: Any?,
    val context: Any?,
    val activity: Any?,
    val content: Any?,
    val flag: Int
) : Runnable {
    override fun run() {
        when (flag) {
            0 -> applySystemBarStyles()
            1 -> runTracedOperation()
            2 -> fetchKey()
            else -> showShareDialog()
        }
    }

    private fun applySystemBarStyles() {
        val impl = type as f0
        val statusBarStyle = result as w0
        val navigationBarStyle = context as w0
        val host: Activity = activity as AppCompatActivity
        val view = content as View
        val window = host.window
        // Each style's b takes the view's resources and returns whether that bar counts as dark.
        // Both results are passed on to the styling object.
        val statusBarIsDark = statusBarStyle.b.invoke(view.resources)
        val navigationBarIsDark = navigationBarStyle.b.invoke(view.resources)
        impl.b(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark)
    }

    private fun runTracedOperation() {
        val label = result as String
        @Suppress("UNCHECKED_CAST") val block = context as () -> Unit
        val liveData = activity as androidx.lifecycle.w0
        val completer = content as androidx.concurrent.futures.h_2
        val tracingEnabled = i8.d_2.v()
        try {
            if (tracingEnabled) {
                // The section begins only when tracing is on, and the finally ends it under the
                // same captured flag, so begin and end pair up even when the block throws.
                Trace.beginSection(i8.d_2.M(label))
            }
            try {
                block.invoke()
                // Success is posted to the live data before the completer is completed. A
                // Throwable from the block is wrapped, posted the same way and then fails the
                // completer, so it never reaches the caller.
                val success = androidx.work.t_2.d
                liveData.i(success)
                completer.a(success)
            } catch (th: Throwable) {
                liveData.i(androidx.work.w_2(th))
                completer.b(th)
            }
        } finally {
            if (tracingEnabled) {
                Trace.endSection()
            }
        }
    }

    private fun fetchKey() {
        val url = type as URL
        @Suppress("UNCHECKED_CAST") val resultRef = result as Ref.ObjectRef<String?>
        val key = context as String
        val lock = activity as ReentrantLock
        val condition = content as Condition
        val connection = url.openConnection() as HttpURLConnection
        try {
            try {
                val inputStream = connection.inputStream
                val reader = InputStreamReader(inputStream, kotlin.text.c_2.a)
                val text = com.google.android.play.core.appupdate.UiHelpers.readAllText(BufferedReader(reader, 8192))
                connection.inputStream.close()
                // Any failure, including a body that isn't JSON, is caught and ignored, which
                // leaves resultRef at the value it held before.
                resultRef.element = JSONObject(text).optString(key)
            } catch (e: Exception) {
                e.message
            }
        } finally {
            // Wakes the waiting thread whether or not the request succeeded.
            connection.disconnect()
            // The signal is sent while holding the lock, as Condition requires, so a thread
            // awaiting on this condition wakes once the request ends.
            lock.lock()
            try {
                condition.signal()
            } finally {
                lock.unlock()
            }
        }
    }

    private fun showShareDialog() {
        val bridge = type as JsBridge
        val title = result as String?
        val description = context as String?
        val imageUrl = activity as String?
        val link = content as String?
        val handler = bridge.listener!!
        val dialog = ShareDialogFragment()
        dialog.setArguments(
            j.b(
                "title" to title,
                "des" to description,
                "img_url" to imageUrl,
                "link" to link
            )
        )
        dialog.A((handler.host as ExternalWebFragment).childFragmentManager, "ShareDialogFragment")
    }
}
