/*
 * Reacts to a finished update download by showing an indefinite Snackbar whose install action goes
 * to ClickDispatcher, with the action text recoloured.
 */
package com.fentalix.app.ui.main

import android.view.View
import com.google.android.material.snackbar.SnackbarContentLayout
import com.fentalix.app.R
import app.reader.ClickDispatcher
import group.deny.common.AppUpdateObserver
import com.google.android.material.snackbar.Snackbar

class InAppUpdateSnackbar(val activity2: MainActivity) : AppUpdateObserver(activity2) {
    override fun onUpdateDownloaded() {
        // Falls back to the window's decor view when the activity has no main_home_container.
        val findViewById = activity2.findViewById<View>(R.id.main_home_container)
        ?: activity2.window.decorView
        val make = Snackbar.make(
                findViewById, activity2.getString(R.string.in_app_update_desc), Snackbar.LENGTH_INDEFINITE)
        make.setAction(activity2.getString(R.string.in_app_update_install),ClickDispatcher(activity2,8))
        val color = activity2.resources.getColor(R.color.bg_sign_user_color)
        // Relies on the Snackbar's first child being a SnackbarContentLayout, and the cast throws
        // if it is not.
        val actionView = ((make.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
        val button = actionView
        button.setTextColor(color)
        make.show()
        return
    }
}
