/*
 * Shows a bottom-anchored report dialog with a radio group of five issue types and passes the
 * chosen type to one of two listeners set by the caller. The `is_report_chapter` argument picks
 * the mode. Chapter reports send an integer code to chapterTypeListener, and other reports send
 * the matching string resource to issueListener. onCreateDialog must run before the report button
 * is tapped, because it fills the two lookup maps that the click handler reads. The remaining
 * lifecycle overrides call super and then forward the event to the tracking helper.
 */
package com.fentalix.app.ui.bookdetail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import app.binding.BookReportBinding2
import app.framework.common.ui.reader_group.ReaderEventHandler2

class BookReportDialog : DialogFragment() {

    /**
     * Receives the selected issue text for non-chapter reports; when it is null, a tap still
     * dismisses the dialog without reporting anything.
     */
    var issueListener: Function1<Any?, Any?>? = null
    var chapterTypeListener: ReaderEventHandler2? = null

    /**
     * Read once from the arguments; a missing bundle or key means a normal, non-chapter report.
     */
    private val isChapterReport by lazy {
        arguments?.getBoolean("is_report_chapter") ?: false
    }

    /**
     * Both hold maps from radio button id to report value, typed as Any and cast back where they
     * are used; reading either before onCreateDialog throws because they are lateinit.
     */
    private lateinit var _issueType: Any
    private lateinit var _reportChapterType: Any
    lateinit var mBinding: BookReportBinding2
    /**
     * When true, any change of the radio selection dismisses the dialog.
     */
    var isDialogReady = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomSheetEditStyle)
        _issueType = mapOf(
            R.id.book_report_type1 to getString(R.string.book_report_content1),
            R.id.book_report_type2 to getString(R.string.book_report_content2),
            R.id.book_report_type3 to getString(R.string.book_report_content3),
            R.id.book_report_type4 to getString(R.string.book_report_content4),
            R.id.book_report_type5 to getString(R.string.book_report_content5)
        )

        // Report type codes sent for chapter reports, keyed by radio button id
        _reportChapterType = mapOf(
            R.id.book_report_type1 to 1,
            R.id.book_report_type2 to 2,
            R.id.book_report_type3 to 3,
            R.id.book_report_type4 to 4,
            R.id.book_report_type5 to 100
        )
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params do not size the dialog; onStart
        // sets the window size instead.
        mBinding = BookReportBinding2.bind(inflater.inflate(R.layout.book_report_dialog, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Full width, content height, bottom gravity and a transparent window background make the
        // dialog sit as a sheet at the bottom of the screen; the window exists by onStart, so it
        // can be configured here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.reportClose.setOnClickListener {
            dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        mBinding.reportButton.setOnClickListener {
            // RadioGroup reports -1 when nothing is checked, so any id at or below zero means no
            // choice yet and the dialog stays open.
            if (mBinding.reportTypeGroup.checkedRadioButtonId <= 0) {
                UiHelpers.showShortToast(requireContext(), "Please select your issue")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            } else {
                // Example: with type5 checked, a chapter report sends 100 while a book report
                // sends the book_report_content5 string; an id missing from a map falls back to 1
                // or to the first content string.
                if (isChapterReport) {
                    this@BookReportDialog.chapterTypeListener?.let { listener ->
                        listener((_reportChapterType as Map<*, *>)[mBinding.reportTypeGroup.checkedRadioButtonId] as Int?
                            ?: 1)
                    }
                } else {
                    this@BookReportDialog.issueListener?.let { listener ->
                        listener(
                            ((_issueType as Map<*, *>)[mBinding.reportTypeGroup.checkedRadioButtonId] as String?)
                                ?: getString(R.string.book_report_content1)
                        )
                    }
                }
                // Dismissal happens whether or not the matching listener was set.
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        }

        mBinding.reportTypeGroup.setOnCheckedChangeListener { _, _ ->
            if (isDialogReady) {
                dismiss()
            }
        }
        // The address is formatted into the report_email string and coloured from its first
        // occurrence to the end of the text; the span is skipped when no context is attached.
        val emailStr = String.format(getString(R.string.report_email), "bd@company.example")
        val sp = SpannableStringBuilder(emailStr)
        context?.let {
            sp.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it,R.color.colorAccent)),
                emailStr.indexOf("bd@company.example"),
                emailStr.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        mBinding.otherEmail.setText(sp)
        // Chapter reports hide both the other-issues row and the email line.
        if (isChapterReport) {
            mBinding.otherIssues.visibility = View.GONE
            mBinding.otherEmail.visibility = View.GONE
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * These overrides each call super first and then report the lifecycle change to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
