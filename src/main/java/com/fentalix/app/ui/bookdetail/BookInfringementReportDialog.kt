/*
 * Shows a full-width dialog at the bottom of the screen that lists report types, and passes the
 * chosen title to onTypeSelected. Callers must set reportTypes and the callbacks before the view
 * is created. onViewCreated reads reportTypes once and builds one row per entry. A separate
 * content row opens BookReportDialog, and its issue text reaches the same onTypeSelected through
 * ContentSelectionForwarder.
 */
package com.fentalix.app.ui.bookdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.BookReportBinding
import app.binding.ReportBinding
import com.fentalix.app.R
import app.model.TortBookInfo

class BookInfringementReportDialog : DialogFragment() {
    companion object

    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: BookReportBinding

    var onTypeSelected: ((String) -> Unit)? = null

    var onContentSelected: ((String) -> Unit)? = null

    /**
     * A null value adds no rows, and changes made after onViewCreated don't update the list.
     */
    var reportTypes: List<TortBookInfo>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(
            requireContext(),
            R.style.BottomSheetEditStyle,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The layout is inflated without a parent, so its root size attributes are ignored;
        // onStart sets the window size instead.
        binding = BookReportBinding.bind(
            inflater.inflate(R.layout.book_infringement_report_dialog, null, false),
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog starts, so it is sized here: full width, content
        // height, transparent background and bottom gravity.
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each row takes dynamicItem's layout params but is not attached during inflation; also
        // then adds it once.
        reportTypes?.forEach { typeInfo ->
            ReportBinding.bind(layoutInflater.inflate(R.layout.item_report, binding.dynamicItem, false))
                .apply {
                    title.text = typeInfo.title
                    desc.text = typeInfo.intro
                    // Only the title is reported, and the dialog closes after the callback runs.
                    root.setOnClickListener {
                        onTypeSelected?.invoke(typeInfo.title)
                        // The qualified this is needed because inside apply the receiver is the
                        // ReportBinding.
                        this@BookInfringementReportDialog.dismiss()
                    }
                }
                .also { binding.dynamicItem.addView(it.root) }
        }
        binding.bookReportClose.setOnClickListener { dismiss() }

        binding
            .reportContent
            .setOnClickListener {
                BookReportDialog()
                    .also {
                        it.arguments = Bundle().apply {
                            putBoolean("is_report_chapter", false)
                        }
                    }
                    .also {
                        // The cast throws ClassCastException if the listener ever passes a value
                        // that is not a String.
                        it.issueListener = { text -> ContentSelectionForwarder(this@BookInfringementReportDialog)(text as String) }
                    }
                    .show(childFragmentManager, null)
            }
    }
}
