/*
 * One click listener type serves two buttons, chosen by index: index 0 reloads the WebView and any
 * other index finishes the host activity. Both log the click for analytics.
 */
package com.fentalix.app.ui.web

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExternalWebClickListener(val fragment: ExternalWebFragment, val index: Int): View.OnClickListener {

  override fun onClick(v: View?) {
    when(index) {
      0 -> {
        fragment.binding.webView.reload()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
      else -> {
        fragment.activity?.finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
      }
    }
  }
}
