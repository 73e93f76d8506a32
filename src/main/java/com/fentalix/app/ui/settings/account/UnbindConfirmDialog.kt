/*
 * Asks the user to confirm an unlink. The caller sets message, useExitText, hideCancel and
 * onConfirm before show(). onViewCreated copies those values into the views, so changing them
 * after the view exists does not update the display. Confirm runs onConfirm and then dismisses,
 * while Cancel only dismisses. onStart sizes and centers the window.
 */
package com.fentalix.app.ui.settings.account

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ConfirmDialogBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class UnbindConfirmDialog : BaseDialogFragment<ConfirmDialogBinding>() {

    /**
     * When null, Confirm only closes the dialog.
     */
    var onConfirm: (() -> Unit)? = null
    var useExitText = false
    var message = ""
    var hideCancel = false

    override fun initViews() {}

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConfirmDialogBinding {
        return ConfirmDialogBinding.bind(inflater.inflate(R.layout.dialog_unbind_confirm, container, false))
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        val dm = resources.displayMetrics
        // Width is 83% of the screen, truncated: a 1080 px screen gives 896 px (896.4). Height
        // wraps the content.
        dialog.window?.setLayout((dm.widthPixels * 0.83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }

        binding.des.text = message
        // True picks the exit-app label; false picks the plain unbind confirm label.
        binding.btnConfirm.text = getString(if (useExitText) R.string.confirm_exit_app else R.string.account_unbind_dialog_btn_confirm)
        binding.btnCancel.visibility = if (hideCancel) View.GONE else View.VISIBLE
    }

}
