/*
 * Sets up a two-button dialog from six arguments, read lazily by index through
 * DialogArgumentSupplier and applied in initViews. Clicks go to DialogClickListener with code 0
 * for the left button and 1 for the right. onStart then sizes the window to 83% of the screen
 * width, with the height wrapping its content.
 */
package com.fentalix.app.ui.settings

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.reader_group.ReaderSetupSupplier
import app.binding.DialogBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class CommonTwoDialog: BaseDialogFragment<DialogBinding>() {

    var confirmListener: (() -> Unit)? = null
    /**
     * Each value is read only on first use. If the value has a different type from the cast, that
     * first use throws ClassCastException.
     */
    private val titleText by lazy { DialogArgumentSupplier(this, 0).invoke() as String? }
    private val leftButtonText by lazy { DialogArgumentSupplier(this, 1).invoke() as String? }
    private val rightButtonText by lazy { DialogArgumentSupplier(this, 2).invoke() as String? }
    private val messageText by lazy { DialogArgumentSupplier(this, 3).invoke() as String? }
    private val backgroundRes by lazy { DialogArgumentSupplier(this, 4).invoke() as Int? }
    private val textColor by lazy { DialogArgumentSupplier(this, 5).invoke() as Int? }

    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): DialogBinding {
        return DialogBinding.inflate(inflater, viewGroup, false)
    }

    override fun initViews() {
        binding!!.apply {
            dialogTitle.text = titleText
            dialogContent.text = leftButtonText
            dialogLeftBtn.text = rightButtonText
            dialogRightBtn.text = messageText
            backgroundRes?.let {
                dialogLeftBtn.setBackgroundResource(it)
            }

            // Color.TRANSPARENT is 0, so passing 0 keeps the button's default text color.
            if (textColor != null && textColor != Color.TRANSPARENT) {
                dialogLeftBtn.setTextColor(textColor!!)
            }

            dialogLeftBtn.setOnClickListener(DialogClickListener(this@CommonTwoDialog, 0))
            dialogRightBtn.setOnClickListener(DialogClickListener(this@CommonTwoDialog, 1))
        }
    }

    var dialogSize: (() -> Any?)? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = requireContext().resources.displayMetrics
        // The width is computed in pixels and truncated, so 1080 px gives 896 px. This runs in
        // onStart because the dialog window exists by then.
        dialog?.window?.setLayout((displayMetrics.widthPixels * 0.83f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }
}
