/*
 * Handles clicks on the submit-feedback screen, where kind picks the action: kind 0 closes the
 * hosting activity, and any other kind checks the typed text and starts the upload. Text under 10
 * characters gets one of two toasts. Longer text shows loadingDialog and runs FeedbackTaskRunnable
 * case 0 on the IO scheduler. Both branches report the click to the Sensors tracking helper before
 * returning.
 */
package com.fentalix.app.ui.feedback.submit

import android.view.View
import androidx.core.app.ActivityCompat
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class FeedbackClickListener(val fragment: SubmitFeedBackFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                ActivityCompat.finishAfterTransition(fragment.requireActivity())
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
            else -> {
                // A null text counts as 0 characters, so it gets the empty-input toast rather than
                // a crash.
                val currentContent = fragment.binding!!.editInput.text?.length ?: 0
                // Example: 0 characters gives the empty toast, 5 gives the character-limit toast,
                // and 10 or more submits.
                if (currentContent < 10) {
                    if (currentContent == 0) {
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.feed_back_limit_empty)
                        )
                    } else {
                        com.google.android.play.core.appupdate.UiHelpers.showShortToast(
                            fragment.requireContext(),
                            fragment.getString(R.string.feed_back_limit_characters)
                        )
                    }
                } else {
                    // The dialog is shown on the calling thread before the background work starts;
                    // FeedbackUiCallback's non-zero kind dismisses it when a Message arrives.
                    fragment.loadingDialog.show()
                    // The upload runs on Schedulers.io(), which keeps its image reads and network
                    // call off the click thread, and the subscription is collected in
                    // fragment.disposables.
                    fragment.disposables.add(
                        Completable.fromAction(
                            FeedbackTaskRunnable(
                                fragment,
                                0
                            )
                        ).subscribeOn(
                            Schedulers.io()
                        ).subscribe()
                    )

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return
            }
        }
    }
}
