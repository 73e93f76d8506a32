/*
 * One click listener class serves several views, and action picks what a click does. Action 0
 * toggles the delete dialog's checkbox, action 1 dismisses the dialog, and action 2 passes the
 * checkbox state to the dialog's callback and then dismisses it. Any other value calls the
 * LibraryRecommendItem's listener with its book and recommend. Every path reports the click to
 * SensorsDataAutoTrackHelper after doing its work, and owner must be the type that its action
 * casts to.
 */
package com.fentalix.app.ui.library

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.LibraryDialogBinding

class LibraryClickListener(private val owner: Any, private val action: Int) :
    android.view.View.OnClickListener {

    override fun onClick(v: android.view.View?) {
        when (action) {
            0 -> {
                val it = owner as LibraryDeleteDialog
                val dFragment = it
                (dFragment.binding as LibraryDialogBinding).let {
                        it1 ->
                    it1.checkBox.isChecked = !it1.checkBox.isChecked
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                val it = owner as LibraryDeleteDialog
                it.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                val dFragment = owner as LibraryDeleteDialog
                val prevFragment = dFragment.callback
                // The callback receives the checkbox state before dismiss() runs.
                prevFragment.invoke(
                    (dFragment.binding as LibraryDialogBinding)
                        .checkBox
                        .isChecked
                )
                dFragment.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val it = owner as LibraryRecommendItem
                    // If listener is null nothing is invoked, but the click is still tracked.
                    it.listener?.invoke(it.book, it.recommend)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
