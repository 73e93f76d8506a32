/*
 * Handles the clicks inside HistoryDeleteDialog, choosing behaviour by action code: 0 toggles the
 * checkbox, 1 dismisses, and any other value deletes. Deletion takes the selected ids from the
 * owning HistoryFragment's adapter and runs RemoveHistoryTask on the io scheduler, then
 * FeedbackTaskRunnable when it completes. Every branch reports the click to Sensors Data.
 */
package com.fentalix.app.ui.history

import android.view.View
import scheduler.BackgroundSchedulers
import com.fentalix.app.ui.feedback.submit.FeedbackTaskRunnable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 删除弹窗点击事件
 *
 * @see HistoryDeleteDialog
 */
class HistoryDeleteClickListener(
    val dialog: HistoryDeleteDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(action){
            0 -> {
                dialog.binding.checkBox.isChecked = dialog.binding.checkBox.isChecked.not()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val callback = dialog.callback
                if (callback != null) {
                    // The checkbox state is read before dismissing, so the user's last choice is
                    // passed to the task.
                    val enableDeleteServer = dialog.binding.checkBox.isChecked
                    // This unchecked cast requires the callback target to be a HistoryFragment,
                    // otherwise it throws ClassCastException.
                    val fragment = callback.target as HistoryFragment
                    val selectedIds = fragment.adapter.selectedIds
                    // With an empty selection no task runs, but the dialog is still dismissed
                    // below.
                    if (selectedIds.isNotEmpty()) {
                        val viewModel = fragment.viewModel
                        val remove = io.reactivex.Completable.fromAction(RemoveHistoryTask(selectedIds, viewModel, enableDeleteServer))
                            .subscribeOn(BackgroundSchedulers.io)
                            .doOnComplete(FeedbackTaskRunnable(viewModel, 1))
                            .subscribe()
                        // The subscription is held by the view model rather than the dialog, so
                        // the removal keeps running after the dialog is dismissed.
                        viewModel.disposables.add(remove)
                    }
                }
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }

    }
}
