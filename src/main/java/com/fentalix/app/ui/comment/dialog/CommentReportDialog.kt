/*
 * Shows a centered report dialog whose three reason choices are radio buttons restyled as chips,
 * and passes the chosen reason code to submitCallback. onCreateView assigns mBinding, which
 * onViewCreated and ReportOnClickListener then read, so the binding exists before any listener
 * fires. onStart sizes and positions the window each time the dialog starts.
 */
package com.fentalix.app.ui.comment.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.toColorInt
import androidx.fragment.app.DialogFragment
import com.fentalix.app.R
import app.binding.ReportDialogBinding
import app.reader.RadioCheckListener

class CommentReportDialog : DialogFragment() {

    /**
     * Maps each radio button ID to a reason code; ReportOnClickListener sends 100 for a checked ID
     * that is not in this map.
     */
    val reasonMap by lazy {
        mapOf(
            R.id.comment_report_type1 to 1000,
            R.id.comment_report_type2 to 1001,
            R.id.comment_report_type3 to 1002,
        )
    }

    /**
     * Set by the caller before showing; when null, a submit only dismisses the dialog.
     */
    var submitCallback: Function1<Any?, Any?>? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with a null parent, so the root's layout params are dropped; onStart sets the
        // window width instead.
        val rootView = inflater.inflate(R.layout.book_comment_report_dialog, null, false)

        mBinding = ReportDialogBinding.bind(rootView)

        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // Width is 83% of the screen width, truncated: a 1080 px display gives 896 px. Height
        // wraps the content.
        dialog?.window?.let { window ->
            window.setLayout(
                (resources.displayMetrics.widthPixels * 0.83f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.btnClose.setOnClickListener(ReportOnClickListener(this))

        // A checked button gets the #ECD7AB fill, #F6CB76 border and #FFB952 text; otherwise fill
        // and border are both #F2F2F2 with #333333 text. Stroke and radius are 2 dp and 4 dp,
        // converted to pixels.
        mBinding.rgTypes.setOnCheckedChangeListener(ReportRadioListener(this) {
            radioButton, check ->

            if(check)
            {
                radioButton.setTextBackground(
                    fillColor = "#ECD7AB",
                    borderColor = "#F6CB76",
                    strokeWidth = 2.toFloat().dpToPx(mBinding.root.context),
                    radius = 4.toFloat().dpToPx(mBinding.root.context)
                ).setTextColor("#FFB952".toColorInt())
            }else{
                radioButton.setTextBackground(
                    fillColor = "#F2F2F2",
                    borderColor = "#F2F2F2",
                    strokeWidth = 2.toFloat().dpToPx(mBinding.root.context),
                    radius = 4.toFloat().dpToPx(mBinding.root.context)
                ).setTextColor("#333333".toColorInt())
            }
        })

        mBinding.btnReport.setOnClickListener(ReportOnClickListener(this, 1))
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading)
    }

    lateinit var mBinding:  ReportDialogBinding



}
