/*
 * Serves both buttons of CommentReportDialog: an enclosingMethod of 0 closes the dialog, and any
 * other value submits the checked reason.
 */
package com.fentalix.app.ui.comment.dialog

import android.view.View
import com.google.android.play.core.appupdate.UiHelpers

class ReportOnClickListener(val host: CommentReportDialog, val enclosingMethod: Int = 0) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (enclosingMethod) {
            0 -> {
                host.dismiss()
            }


            else -> {


                (host.mBinding).apply {
                    // RadioGroup reports -1 when nothing is checked, so a toast asks for a choice
                    // and the dialog stays open.
                    if (rgTypes.checkedRadioButtonId <= 0) {
                        UiHelpers.showShortToast(host.requireContext(), ("Please select your issue"))

                    } else {

                        // An unmapped ID sends 100, and the dialog closes even when no callback is
                        // set.
                        host.submitCallback?.invoke(host.reasonMap.get(rgTypes.checkedRadioButtonId) ?: 100)
                        host.dismiss()
                    }
                }

            }
        }

    }
}
