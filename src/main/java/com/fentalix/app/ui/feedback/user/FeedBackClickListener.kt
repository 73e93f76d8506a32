/*
 * Handles clicks for the fragment's toolbar, header text and retry button, picking the branch by
 * the action code: 0 finishes the host activity, 1 opens the submit screen, and any other code
 * reloads from offset 0.
 */
package com.fentalix.app.ui.feedback.user

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityCompat
import com.fentalix.app.ui.feedback.submit.SubmitFeedBackActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FeedBackClickListener(
    val fragment: UserFeedBackFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
            }
            1 -> {
                val context = fragment.requireContext()
                // Request code 100 matches the fragment's onActivityResult check, which reloads
                // the list after a successful submit.
                fragment.startActivityForResult(
                    Intent(context, SubmitFeedBackActivity::class.java), 100
                )
            }
            else -> {
                fragment.mStateHelper.showLoading()
                fragment.viewModel.loadFeedback(0)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
