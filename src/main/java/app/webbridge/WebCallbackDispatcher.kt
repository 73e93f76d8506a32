/*
 * Sends a named callback to page script by building a JSON payload and posting a script string to
 * a WebView. The view is held only weakly, so a discarded view is not kept alive and receives
 * nothing.
 */
package app.webbridge

import android.webkit.WebView
import app.platform.callbacks.TaskDispatcher
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

class WebCallbackDispatcher(view: WebView) {
    val webViewRef = WeakReference(view)

    fun dispatchCallback(name: String?, params: JSONObject?) {
        val payload = JSONObject()
        try {
            // JSONObject.put with a null value removes the key, so a null name or params is left
            // out of the payload.
            payload.put("name", name)
            payload.put("params", params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val webView = webViewRef.get() ?: return
        // Evaluated on the page's script side through the view's runnable
        val script = String.format("InteractorProxy.%s(%s)", "callbackHandler", payload.toString())
        webView.post(TaskDispatcher(19, webView, script))
    }
}
