/*
 * Reacts to the report dialog's view events and to the upload outcome, with typeKey picking one
 * branch per instance and each branch working on the WebReportDialog it holds. The dialog's
 * streams reach it through MultiFunctionAdapter: the checkbox toggles the screenshot, text changes
 * redraw the character counter, the close button dismisses, submit starts an upload on the
 * dialog's view model, and any other key treats its input as the upload outcome.
 */
package com.fentalix.app.ui.web

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.fentalix.app.R
import app.model.Message
import app.resource.ComponentResource
import resource.SuccessState
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent
import java.io.File

/** Handles the report dialog's events; [typeKey] selects which one. */
class ReportDialogHandler(
    val proxy: WebReportDialog,
    val typeKey: Int
) : Function1<Any, Any> {

    override fun invoke(it: Any): Any {
        when (typeKey) {
            0 -> {
                proxy.binding!!.run {
                    // Shows the screenshot preview only while the error checkbox is ticked.
                    webReportScreenshot.visibility = if (webReportErrorCb.isChecked) View.VISIBLE else View.GONE
                }
            }

            1 -> {
                val key = it as TextViewAfterTextChangeEvent
                val length = key.editable?.length
                val text = String.format("%s/500", length ?: 0)
                SpannableStringBuilder(text).let { builder ->
                    length?.let {
                        if (length > 0) {
                            val style = ForegroundColorSpan(
                                ContextCompat.getColor(proxy.requireContext(), R.color.colorAccent)
                            )
                            val start = 0
                            // For 12 characters the text is "12/500", so end = 6 - 4 = 2 and only
                            // the count, not the "/500" suffix, gets the accent color.
                            val end = text.length - 4
                            builder.setSpan(style, start, end, 18)
                        }
                    }

                    proxy.binding!!.reportErrorEditCount.text = builder
                }
            }

            2 -> {
                proxy.dismiss()
            }

            3 -> {
                proxy.run {
                    val path = photoPath
                    val position = url
                    val vm = viewModel

                    val text = binding!!.reportErrorEditInput.text.toString().trim()

                    // The page url goes as the position; a file is attached only when the box is
                    // ticked and the photo path is not blank.
                    if (binding!!.webReportErrorCb.isChecked) {
                        vm.uploadReport(
                            content = text,
                            position = position,
                            file = if (path.isNotBlank()) File(path) else null
                        )
                    } else {
                        vm.uploadReport(text, position, null)
                    }
                }
            }

            else -> {
                val key = (it as ComponentResource<*>)
                val state = key.state
                val data = key.data as Message?
                proxy.let { dialog ->
                    com.google.android.play.core.appupdate.UiHelpers.showShortToast(dialog.requireContext(), data?.desc)
                    // On any state other than success the dialog stays open after the toast.
                    if (state == SuccessState.instance) dialog.dismiss()
                }
            }
        }
        return Unit
    }
}
