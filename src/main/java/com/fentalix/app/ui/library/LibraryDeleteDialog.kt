/*
 * Dialog fragment that asks the user to confirm a book deletion, showing a hint text and a
 * checkbox. show() stores its tag argument as the hint, and onViewCreated wires the checkbox row
 * and both buttons to LibraryClickListener actions 0, 1 and 2 and puts the hint into deleteHint.
 * When delete is pressed, callback receives the checkbox state, and onResume sizes the dialog
 * window.
 */
package com.fentalix.app.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.feedback.submit.FeedbackMapper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.LibraryDialogBinding

// 删除图书的对话框
@SensorsDataIgnoreTrackAppViewScreen
class LibraryDeleteDialog : BaseDialogFragment<LibraryDialogBinding>() {

    /**
     * FeedbackMapper(9) stays the callback until a caller assigns one, so assign it before the
     * user can press delete.
     */
    var callback: Function1<Any?, Any?> = FeedbackMapper(9)

    var desc: String? = ""

    override fun initViews() {
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LibraryDialogBinding {
        return LibraryDialogBinding.bind(inflater.inflate(R.layout.dialog_library_delete, container, false))
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The tag argument becomes the hint text, and the fragment is always registered under the
        // fixed tag "welfare_dialog". desc is set before super.show so that onViewCreated can read
        // it.
        desc = tag
        super.show(manager, "welfare_dialog")
    }

    override fun onResume() {
        super.onResume()
        // The width is 83% of the screen. For example, 1080 px gives 896.4, which truncates to 896
        // px, and the height wraps the content.
        val dm = requireContext().resources.displayMetrics
        dialog?.window?.setLayout(
            (dm.widthPixels * 0.83).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! relies on createBinding having run before onViewCreated.
        binding!!.checkBoxGroup.setOnClickListener(LibraryClickListener(this, 0))
        binding!!.cancelButton.setOnClickListener(LibraryClickListener(this, 1))
        binding!!.deleteButton.setOnClickListener(LibraryClickListener(this, 2))
        binding!!.deleteHint.text = desc
    }
}
