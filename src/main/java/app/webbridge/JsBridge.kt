/*
 * Exposes methods to page scripts through a WebView JavaScript interface and turns most calls into
 * Runnables posted to the main looper, because these methods run on a background thread that must
 * not touch views. Calls that need the web screen return early while host is null, so host is the
 * switch that enables them, and the posted tasks read host again when they run. Some calls, such
 * as requestUserInfo and openPage, answer synchronously. JSON arguments are parsed inside try
 * blocks, so malformed input yields empty or partial data rather than an exception reaching the
 * script.
 */
package app.webbridge

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import androidx.activity.TaskRunnable
import androidx.credentials.UriValidator
import androidx.fragment.app.PurchaseLaunchTask
import app.platform.callbacks.TaskDispatcher
import app.provider3.ServiceLocator
import com.fentalix.app.ui.library.LibraryMultiHandler
import group.deny.fentalix.common.config.AppConfig
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsBridge(val context: Context) {

    /**
     * Must be set before page calls take effect; the tasks in this package cast its target to
     * ExternalWebFragment.
     */
    var host: LibraryMultiHandler? = null

    /**
     * Bound to the main looper so that posted tasks run on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun requestUserInfo(): String {
        // Stays empty, so the script receives "{}", while host is null.
        val json = JSONObject()
        host?.let {
            try {
                val userId = ServiceLocator.getUserId()
                // A user id of 0 is reported as -1, while any other id, such as 42, passes through
                // unchanged.
                json.put("id", if (userId == 0) -1 else userId)
                // A missing token is sent as an empty string rather than being left out.
                json.put("token", ServiceLocator.store.token ?: "")
                json.put("uuid", AppConfig.gaid)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return json.toString()
    }

    @JavascriptInterface
    fun openUri(uri: String) {
        if (host == null) return
        handler.post(UriOrToastTask(this, uri, 0))
    }

    @JavascriptInterface
    fun isUriValid(uri: String): Boolean {
        host!!
        return UriValidator.isValid(uri)
    }

    @JavascriptInterface
    fun canShowAd(page: String): Boolean {
        host!!
        return false
    }

    @JavascriptInterface
    fun startAlipay(amount: String, channel: String, type: String) {
        if (host == null) return
        handler.post(PayTask(this, amount, channel, type, 0))
    }

    @JavascriptInterface
    fun startWechatPay(amount: String, channel: String, type: String) {
        if (host == null) return
        handler.post(PayTask(this, amount, channel, type, 1))
    }

    @JavascriptInterface
    fun startShare(title: String, content: String?, link: String?, image: String?) {
        if (host == null) return
        handler.post(TaskRunnable(this, title, content, link, image, 3))
    }

    @JavascriptInterface
    fun setupMenus(menus: String) {
        // Each array entry becomes one Bundle whose values are stringified by optString, so
        // [{"id":1,"title":"A"}] gives one bundle with id="1" and title="A". Parsing happens
        // before the host check, and a malformed entry ends the loop while keeping the bundles
        // built so far.
        val bundles = mutableListOf<Bundle>()
        try {
            val array = JSONArray(menus)
            for (i in 0 until array.length()) {
                val bundle = Bundle()
                val menu = array.getJSONObject(i)
                val keys = menu.names() ?: JSONArray()
                for (ki in 0 until keys.length()) {
                    val key = keys.getString(ki)
                    bundle.putString(key, menu.optString(key, ""))
                }
                bundles.add(bundle)
            }
        } catch (ignored: Exception) {
        }
        if (host == null) return
        handler.post(TaskDispatcher(17, this, bundles))
    }

    @JavascriptInterface
    fun showMessageToast(messageJson: String) {
        if (host == null) return
        try {
            val message = JSONObject(messageJson).getString("message")
            // A missing message key throws inside the try, so no toast is posted.
            handler.post(UriOrToastTask(this, message, 1))
        } catch (ignored: Exception) {
        }
    }

    @JavascriptInterface
    fun login() {
        if (host == null) return
        handler.post(BridgeActionTask(this, 0))
    }

    @JavascriptInterface
    fun logEvent(eventName: String, params: String) {
        if (host == null) return
        // LogEventTask receives eventName in its page field and params in its functionId field.
        handler.post(LogEventTask(this, eventName, params, 0))
    }

    @JavascriptInterface
    fun showAd(page: String, functionId: String) {
        if (host == null) return
        // Uses the same task type with action 1, passing page and functionId unchanged.
        handler.post(LogEventTask(this, page, functionId, 1))
    }

    @JavascriptInterface
    fun showContextMenu() {
        if (host == null) return
        handler.post(BridgeActionTask(this, 2))
    }

    @JavascriptInterface
    fun openAppMarket() {
        if (host == null) return
        handler.post(BridgeActionTask(this, 1))
    }

    @JavascriptInterface
    fun openPage(path: String, params: String): Boolean {
        // Runs synchronously and does not check host. Path is used as an intent action and is
        // resolved only against this app's own activities with the DEFAULT category, which
        // implicit startActivity also requires.
        val resolveInfos = context.packageManager.queryIntentActivities(
            Intent(path).addCategory("android.intent.category.DEFAULT").setPackage(context.packageName),
            PackageManager.GET_RESOLVED_FILTER,
        )
        // Returns true only when at least one activity matched; params become string extras
        // through parseBundle.
        if (resolveInfos.isNotEmpty()) {
            val intent = Intent(path)
            intent.`package` = context.packageName
            intent.putExtras(parseBundle(params))
            context.startActivity(intent)
            return true
        }
        return false
    }

    @JavascriptInterface
    fun dispatchMetas(metasJson: String) {
        val bundle = Bundle()
        try {
            val json = JSONObject(metasJson)
            for (key in json.keys()) {
                bundle.putString(key, json.getString(key))
            }
        } catch (ignored: Exception) {
        }
        if (host == null) return
        handler.post(TaskDispatcher(18, this, bundle))
    }

    @JavascriptInterface
    fun isShareSupport(): Boolean = true

    @JavascriptInterface
    fun launchPurchase(product: String, allowNegative: Boolean, functionId: String) {
        // A malformed product is replaced by an empty object, so the purchase task is still
        // posted.
        val json = try {
            JSONObject(product)
        } catch (e: JSONException) {
            e.printStackTrace()
            JSONObject()
        }
        if (host == null) return
        handler.post(PurchaseLaunchTask(this, json, allowNegative, functionId))
    }

    @JavascriptInterface
    fun close() {
        if (host == null) return
        // Action 3 reaches BridgeActionTask's else branch, which finishes the hosting activity.
        handler.post(BridgeActionTask(this, 3))
    }

    companion object {
        /**
         * Copies a flat JSON object into string extras, so {"a":1,"b":"x"} gives a="1" and b="x".
         * Null or malformed input is caught, and the method returns whatever was copied before the
         * failure, which is an empty bundle when parsing fails at once.
         */
        fun parseBundle(json: String?): Bundle {
            val bundle = Bundle()
            try {
                val obj = JSONObject(json)
                val keys = obj.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    bundle.putString(key, obj.getString(key))
                }
            } catch (ignored: Exception) {
            }
            return bundle
        }
    }
}
