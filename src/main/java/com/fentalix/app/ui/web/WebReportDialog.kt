/*
 * Shows a dialog for reporting a web page error with an optional screenshot, and wires its views
 * to ReportDialogHandler through MultiFunctionAdapter. The page url, screenshot path and view
 * model come lazily from ReportDialogSupplier, so the fragment's arguments and store are read only
 * on first use. initViews subscribes to the text field, the checkbox, the close and submit buttons
 * and the view model's subject, and adds each subscription to disposables. Submitting calls the
 * view model, whose subject later carries the outcome back to the handler.
 */
package com.fentalix.app.ui.web

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fentalix.app.BaseDialogFragment
import com.fentalix.app.R
import com.fentalix.app.ui.payment.dialog.ResultMapper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import app.binding.ReportErrorBinding
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

@SensorsDataIgnoreTrackAppViewScreen
class WebReportDialog : BaseDialogFragment<ReportErrorBinding>() {

    val url: String by lazy { ReportDialogSupplier(this, 1).invoke() as String }

    val photoPath: String by lazy { ReportDialogSupplier(this, 2).invoke() as String }

    val viewModel: ReportViewModel by lazy { ReportDialogSupplier(this, 0).invoke() as ReportViewModel }

    override fun initViews() {
        val editText = binding!!.reportErrorEditInput
        val textChanges = editText.afterTextChangeEvents()
        val emptyAction = io.reactivex.internal.functions.Functions.emptyConsumer<Any>()
        val defaultHandler = io.reactivex.internal.functions.Functions.EMPTY_ACTION
        // The counter is redrawn before the filter, so it updates even for input the filter drops.
        val counted = textChanges.doOnNext(MultiFunctionAdapter(ReportDialogHandler(this, 1), 2))
        val filtered = counted.filter(MultiFunctionAdapter(ResultMapper(16), 3))
        disposables.add(filtered.doOnNext(MultiFunctionAdapter(ResultMapper(17), 4)).subscribe())

        Glide.with(binding!!.webReportScreenshot)
            .load(photoPath)
            // The screenshot file is overwritten on each report, so neither cache may answer.
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(binding!!.webReportScreenshot)

        val errorHandler = io.reactivex.internal.functions.Functions.ON_ERROR_MISSING
        disposables.add(
            binding!!.webReportErrorCb.clicks()
                .subscribe(MultiFunctionAdapter(ReportDialogHandler(this, 0), 5), errorHandler, defaultHandler)
        )
        disposables.add(
            binding!!.reportClose.clicks()
                .subscribe(MultiFunctionAdapter(ReportDialogHandler(this, 2), 6), errorHandler, defaultHandler)
        )
        disposables.add(
            binding!!.submit.clicks()
                .subscribe(MultiFunctionAdapter(ReportDialogHandler(this, 3), 7), errorHandler, defaultHandler)
        )

        val subject = viewModel.subject
        // Delivered on the main thread because the handler changes views, shows a toast and may
        // dismiss the dialog.
        val observed = androidx.room.util.SharedHelpers.asObservable(subject, subject).observeOn(AndroidSchedulers.mainThread())
        disposables.add(
            observed.doOnNext(MultiFunctionAdapter(ReportDialogHandler(this, 4), 8)).subscribe()
        )
    }

    override fun onResume() {
        super.onResume()
        val dm = requireContext().resources.displayMetrics
        // On a 1080-pixel-wide screen this gives 896 pixels; the height follows the content.
        val width = (dm.widthPixels * 0.83).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ReportErrorBinding.bind(inflater.inflate(R.layout.dialog_web_report_error, container, false))
}
