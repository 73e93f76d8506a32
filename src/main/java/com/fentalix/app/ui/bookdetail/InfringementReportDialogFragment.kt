/*
 * Shows a bottom-anchored dialog that lists report reasons for a book, with one tappable row per
 * TortBookInfo plus close and report-content buttons. The caller sets reportItems before the view
 * is created. onCreateView inflates the layout, onViewCreated builds the rows and wires the
 * clicks, and onStart sizes the window. Each lifecycle override also forwards the event to
 * FragmentTrackHelper analytics.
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
import app.framework.common.ui.reader_group.ItemClickListener
import app.binding.BookReportBinding
import app.binding.ReportBinding
import com.fentalix.app.R
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.model.TortBookInfo

class InfringementReportDialogFragment : DialogFragment() {
    /**
     * The dialog takes its look from the BottomSheetEditStyle theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(), R.style.BottomSheetEditStyle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so the root's size comes from the window settings
        // applied in onStart.
        mBinding = BookReportBinding.bind(inflater.inflate(R.layout.book_infringement_report_dialog, null, false))
        // mBinding is lateinit and set only here, so reading it before onCreateView throws
        // UninitializedPropertyAccessException.
        return mBinding.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null list adds no rows, and so does an empty one.
        reportItems?.let { it ->
            it.forEach {
                // The row is inflated unattached so it can be filled before the explicit addView
                // below.
                val b = ReportBinding.bind(layoutInflater.inflate(R.layout.item_report, mBinding.dynamicItem, false))
                b.apply {
                    val rootView = this.rootView
                    title.text = it.title
                    desc.text = it.intro
                    // The clicked TortBookInfo is handed to ItemClickListener with kind 4 and this
                    // fragment.
                    rootView.setOnClickListener(ItemClickListener(4, this@InfringementReportDialogFragment, it))
                    mBinding.dynamicItem.addView(rootView)
                }
            }
        }
        // Close uses BookDetailClickListener kind 0 and report content uses kind 1.
        mBinding.bookReportClose.setOnClickListener(BookDetailClickListener(this, 0))
        mBinding.reportContent.setOnClickListener(BookDetailClickListener(this, 1))
        // Tracking runs after every view is built and wired.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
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

    @SensorsDataInstrumented
    override fun onHiddenChanged(hide: Boolean) {
        super.onHiddenChanged(hide)
        FragmentTrackHelper.trackOnHiddenChanged(this, hide)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onStart() {
        super.onStart()
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, giving a full-width sheet.
        // This runs in onStart because the window exists by then.
        dialog?.window?.setLayout(-1, -2)
        // A transparent window background lets the layout's own background and shape show.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.BOTTOM) //设置弹窗位置
    }

    lateinit var mBinding: BookReportBinding
    /**
     * Read only in onViewCreated, so changing it after the view is created does not update the
     * rows.
     */
    @JvmField var reportItems: List<TortBookInfo>? = null
    @JvmField var cancelHandler: Function1<Any?, Any?>? = null
    @JvmField var confirmHandler: Function1<Any?, Any?>? = null
}
