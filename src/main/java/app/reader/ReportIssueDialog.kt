/*
 * Shows a dialog anchored to the bottom of the screen, where the user picks an issue type and
 * writes a description, and hands both to submitListener. onViewCreated sets the heading from the
 * lazily provided title and wires the submit button through ClickDispatcher type 0. It also chains
 * observers on the text field: each change updates the character counter, and changes that pass
 * the filter built from ReaderResultMapper are cut back to 500 characters. issueTypeMap turns the
 * checked radio button id into the numeric code that ClickDispatcher sends.
 */
package app.reader

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.ui.reader_group.ReportFeedbackAction
import com.fentalix.app.FunctionAdapter as ConsumerCallback
import app.framework.common.ui.reader_group.ReaderResultMapper
import com.fentalix.app.R
import com.fentalix.app.BaseDialogFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.ReportIssueBinding
import io.reactivex.Observable
import rx.textview.TextViewTextObservable

@SensorsDataIgnoreTrackAppViewScreen
class ReportIssueDialog : BaseDialogFragment<ReportIssueBinding>() {

    var submitListener: ReportFeedbackAction? = null
    private val title by lazy(ProviderFactory(this, 1))

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReportIssueBinding {
        return ReportIssueBinding.bind(inflater.inflate(R.layout.issue_report_frag, container, false))
    }

    override fun initViews() {}

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width at its
        // content's height, with a transparent ColorDrawable(0) behind it.
        dialog?.window?.setLayout(-1, -2)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this@ReportIssueDialog.binding as ReportIssueBinding
        // title is cast to String, so the lazy provider must yield a String or this line throws.
        binding.reportIssueSelection.setText(title as String)
        binding.reportIssueButton.setOnClickListener(ClickDispatcher(this, 0))
        val textView = binding.reportIssueContent
        val textObservable = TextViewTextObservable(textView, 0)
        val reportIssueDialog = this
        val textLimitHandler = TextLimitHandler(reportIssueDialog, 0)
        val consumerCallback = ConsumerCallback(textLimitHandler, 7)
        val actionCallback = io.reactivex.internal.functions.Functions.emptyConsumer<Any?>()
        val actionCallback2 = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // The counter consumer runs on every change before the filter, so the count updates even
        // for changes that the filter drops.
        val observable = textObservable.doOnNext(consumerCallback)
        val functionCallback = ReaderResultMapper(17)
        val functionCallback2 = ConsumerCallback(functionCallback, 8)
        val observable2 = observable.filter(functionCallback2)
        val textLimitHandler2 = TextLimitHandler(reportIssueDialog, 1)
        val consumer = ConsumerCallback(textLimitHandler2, 9)
        observable2.doOnNext(consumer).subscribe()
    }

    /**
     * Maps the ids of the type radio buttons to the codes sent on submit. There is no code 4, and
     * ClickDispatcher sends 1 for a checked id that is not in this map.
     */
    val issueTypeMap: Map<Int, Int> = mapOf(
        R.id.report_issue_type_1 to 1,
        R.id.report_issue_type_2 to 2,
        R.id.report_issue_type_3 to 3,
        R.id.report_issue_type_5 to 5,
        R.id.report_issue_type_6 to 6
    )

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.BottomSheetEditStyle)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
