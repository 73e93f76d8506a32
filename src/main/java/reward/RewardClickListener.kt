/*
 * Handles the exit dialog's five buttons, chosen by the code each listener was given in initViews.
 * Codes 0 to 2 log the click with three dialog arguments and a label. Codes 1 and 2 then run their
 * callback and dismiss, 3 runs onCloseClick and dismisses, and any other code only dismisses.
 */
package reward

import android.view.View
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.tapjoy.Tapjoy
import com.xm.analytics.SensorsAnalytics
import app.dialog2.LoadingDialog

class RewardClickListener(
    private val dialog: ExitRewardDialog,
    private val rewardType: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (rewardType) {
            0 -> {
                SensorsAnalytics.trackReaderNoCoinDialogClick(
                    (dialog.appId as Number).toInt(),
                    dialog.userId as String,
                    dialog.placementName as String,
                    "offerwall"
                )
                // The offerwall click never dismisses. With a connection and available content,
                // the loading dialog appears and the content is either shown now or flagged as
                // pending. The content is then requested again in both cases. Otherwise only a
                // failure toast appears.
                if (Tapjoy.isConnected()) {
                    if (dialog.mOfferwallPlacement.isContentAvailable) {
                        (dialog.loadingDialog as LoadingDialog).show()
                        if (dialog.mOfferwallPlacement.isContentReady) {
                            dialog.mOfferwallPlacement.showContent()
                        } else {
                            dialog.pendingContentShow = true
                        }
                        dialog.mOfferwallPlacement.requestContent()
                    } else {
                        UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.rewards_points_failed))
                    }
                } else {
                    UiHelpers.showShortToast(dialog.requireContext(), dialog.getString(R.string.rewards_points_failed))
                }
            }
            1 -> {
                SensorsAnalytics.trackReaderNoCoinDialogClick(
                    (dialog.appId as Number).toInt(),
                    dialog.userId as String,
                    dialog.placementName as String,
                    "missions"
                )
                dialog.onMissionsClick?.invoke()
                dialog.dismiss()
            }
            2 -> {
                SensorsAnalytics.trackReaderNoCoinDialogClick(
                    (dialog.appId as Number).toInt(),
                    dialog.userId as String,
                    dialog.placementName as String,
                    "rewardedads"
                )
                dialog.onRewardedAdsClick?.invoke()
                dialog.dismiss()
            }
            // Leave button
            3 -> {
                // Unlike codes 0 to 2, leaving is not logged.
                dialog.onCloseClick?.invoke()
                dialog.dismiss()
            }
            // Continue button
            else -> {
                dialog.dismiss()
            }
        }
    }
}
