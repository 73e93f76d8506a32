/*
 * Handles clicks on the feedback detail screen. An action code set at construction decides what a
 * click does: close the screen, open the reply form, or reload the detail. After handling, every
 * click is reported to the analytics auto-track helper.
 */
package com.fentalix.app.ui.feedback.detail

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import feedback.FeedbackHeader

class FeedbackDetailClickListener(
    val host: FeedBackDetailFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.run {
            when (action) {
                0 -> ActivityCompat.finishAfterTransition(host.requireActivity())
                1 -> {
                    val adapter = host.adapter
                    // The reply form needs the header's feedType, so nothing opens before data has
                    // loaded. The first item must be the FeedbackHeader, or the cast throws.
                    if (adapter.data.isNotEmpty()) {
                        val feedbackItem = adapter.data[0] as FeedbackHeader
                        val context = host.context
                        context?.run {
                            val intent = Intent(this, SubmitFeedBackActivity::class.java)
                            intent.putExtra("reply", true)
                            intent.putExtra("feed_id", host.feedId)
                            intent.putExtra("feed_type", feedbackItem.feedback.feedType)
                            startActivity(intent)
                        }
                    }
                }
                else -> {
                    // Any action other than 0 or 1 shows the loading state, if a status presenter
                    // is set. It then asks the view model to load the detail again.
                    host.statusPresenter?.showLoading()
                    host.viewModel.loadDetail()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
