/*
 * A broadcast receiver whose behaviour is chosen by index. Index 0 reloads the fragment's mUrl,
 * index 1 answers a pending sku request, and any other index reloads the WebView.
 */
package com.fentalix.app.ui.web

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import org.json.JSONObject

class ExternalWebReceiver(val fragment: ExternalWebFragment, val index: Int): BroadcastReceiver() {

  override fun onReceive(context: Context, intent: Intent?) {
    PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
    when(index) {
      0 -> {
        val url = fragment.mUrl

        fragment.loadUrl(url)
      }
      1 -> {
        intent?.apply {
          val map = fragment.extraHeaders
          val sku = this.getStringExtra("sku")

          // A pending callback is dispatched once with {"sku": key} and then removed, so a
          // repeated broadcast for the same sku does nothing.
          sku?.let {key ->
            map[key]?.let {callback ->
              fragment.mDelegate.dispatchCallback(callback, JSONObject(mapOf("sku" to key)))
              map.remove(key)
            }
          }
        }
      }
      else -> {
        // Broadcasts whose "sender" extra equals this fragment's hashCode are skipped, and a
        // missing extra reads as 0.
        if (intent != null && intent.getIntExtra("sender", 0) != fragment.hashCode()) {
          fragment.binding.webView.reload()
        }
      }
    }
  }
}
