/*
 * Click handler used by the premium list screen. Action 0 closes the host activity with its exit
 * transition; any other action shows the loading state and reloads from offset 0.
 */
package com.fentalix.app.ui.payment.premium

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NavOrRetryClickListener(
  val fragment: PremiumListFragment,
  val action: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      0 -> {
        ActivityCompat.finishAfterTransition(fragment.requireActivity())
      }
      else -> {
        fragment.mStateHelper.showLoading()
        fragment.viewModel.disposables.clear()
        fragment.viewModel.loadPage(0)
      }

    }
    // Runs after either branch, so the analytics SDK records every click.
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

}
