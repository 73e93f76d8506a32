/*
 * Handles clicks according to clickAction: 0 goes back through the host, which must be an
 * EndActivity, and any other value reloads data and shows loading. Each click is then tracked.
 */
package com.fentalix.app.ui.reader.end

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class EndClickHandler(private val owner: EndFragment, private val clickAction: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    when (clickAction) {
      0 -> {
        (owner.requireActivity() as EndActivity).onBackPressed()
      }
      else -> {
        owner.viewModel.loadData()
        owner.mStateHelper.showLoading()
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
