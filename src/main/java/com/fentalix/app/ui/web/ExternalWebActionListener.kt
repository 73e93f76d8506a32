/*
 * Handles the web screen's toolbar menu clicks and its pull-to-refresh gesture for an
 * ExternalWebFragment, working directly on the fragment's view binding. Both refresh paths reset
 * the progress bar to 0 and show it before reloading the WebView, so the Chrome client's progress
 * updates start from an empty bar.
 */
package com.fentalix.app.ui.web

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ExternalWebActionListener(val fragment: ExternalWebFragment): Toolbar.OnMenuItemClickListener,
  SwipeRefreshLayout.OnRefreshListener {

  override fun onRefresh() {
    fragment.binding.progress.progress = 0
    fragment.binding.progress.visibility = View.VISIBLE
    fragment.binding.webView.reload()
    // The swipe spinner is turned off at once, leaving the progress bar as the only loading
    // indicator.
    fragment.binding.refreshLayout.isRefreshing = false
  }

  override fun onMenuItemClick(item: MenuItem): Boolean {
    item.apply {
      if (itemId == R.id.web_action_refresh) {
        fragment.binding.progress.progress = 0
        fragment.binding.progress.visibility = View.VISIBLE
        fragment.binding.webView.reload()
      } else if (this.itemId == R.id.web_action_more) {
        val dialog = MenuDialog()
        // The fragment gets the chosen Bundle together with the dialog that produced it.
        dialog.resultCallback = { bundle -> fragment.handleMenuAction(bundle, dialog) }
        dialog.dismissCallback = { fragment.onMenuDismiss() }
        dialog.show(fragment.childFragmentManager, null)
      }
    }
    SensorsDataAutoTrackHelper.trackMenuItem(item)
    return true

  }
}
