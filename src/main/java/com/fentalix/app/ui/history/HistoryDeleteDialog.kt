/*
 * Confirmation dialog for deleting history entries. Each time it resumes it sizes itself to 83% of
 * the screen width. It wires its checkbox row, cancel button and delete button to
 * HistoryDeleteClickListener with codes 0, 1 and 2. show stores the title, which becomes the hint
 * text. The owner must set callback beforehand, otherwise pressing delete only dismisses the
 * dialog.
 */
package com.fentalix.app.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.binding.LibraryDialogBinding
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.dispatch4.TaggedDelegate

@SensorsDataIgnoreTrackAppViewScreen
class HistoryDeleteDialog :
    BaseDialogFragment<LibraryDialogBinding>() {

    var title: String? = ""
        private set

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?): LibraryDialogBinding {
        val binding = LibraryDialogBinding.bind(
            inflater.inflate(R.layout.dialog_library_delete, group, false)
        )
        return binding
    }

    /**
     * Read by HistoryDeleteClickListener on delete. If it is null, nothing is removed.
     */
    var callback: TaggedDelegate? = null

    override fun onResume() {
        super.onResume()
        val width = requireContext().resources.displayMetrics.widthPixels
        // Example: a 1080 px wide screen gives 1080 × 0.83 = 896.4, which truncates to 896 px. The
        // height wraps its content. The window may be null, hence the safe calls.
        dialog?.window?.setLayout((width * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

    }

    override fun initViews() {

    }

    /**
     * The title must be stored before super.show, because onViewCreated reads it. The fragment tag
     * stays fixed whatever title is given.
     */
    override fun show(fragmentManager: FragmentManager, title: String?) {
        this.title = title
        super.show(fragmentManager, "history_delete_dialog")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.checkBoxGroup.setOnClickListener(HistoryDeleteClickListener(this, 0))
        binding.cancelButton.setOnClickListener(HistoryDeleteClickListener(this, 1))
        binding.deleteButton.setOnClickListener(HistoryDeleteClickListener(this, 2))
        // A null title sets empty hint text.
        binding.deleteHint.setText(title)
    }
}
