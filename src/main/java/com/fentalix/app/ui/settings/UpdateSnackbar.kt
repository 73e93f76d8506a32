/*
 * Listens for an in-app update that has finished downloading, then shows a snackbar on the
 * settings screen whose action completes the update.
 */
package com.fentalix.app.ui.settings

import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.common.AppUpdateObserver

/**
 * Keeps the fragment in order to use its binding, its resources and its own updateSnackbar
 * instance.
 */
class UpdateSnackbar(
    private val fragment: SettingsFragment, activity: FragmentActivity
) :
    AppUpdateObserver(activity) {

    override fun onUpdateDownloaded() {
        // Stays until the user installs, as the downloaded update waits for this action.
        Snackbar.make(
            fragment.binding!!.rootAlias,
            fragment.getString(R.string.in_app_update_desc),
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            // Goes through fragment.updateSnackbar, which is this same object when the fragment
            // created it.
            setAction(fragment.getString(R.string.in_app_update_install)) {
                fragment.updateSnackbar.completeUpdate2()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            val green = fragment.resources.getColor(R.color.bg_sign_user_color)
            // The snackbar's first child is cast to SnackbarContentLayout to reach the action
            // button and tint its text with bg_sign_user_color.
            val view = (this.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            view.getActionView().setTextColor(green)
            show()
        }
    }
}
