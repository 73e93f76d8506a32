/*
 * Kind 0 writes the current input length as a counter into editCount after each text change; any
 * other kind expects a Message and dismisses the loading dialog shown on submit. Always returns
 * Unit.
 */
package com.fentalix.app.ui.feedback.submit

import app.model.Message
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent

class FeedbackUiCallback(val fragment: SubmitFeedBackFragment, val kind: Int): (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when(kind) {
            0 -> {
                val editable = (p1 as TextViewAfterTextChangeEvent).editable
                val count = editable?.length ?: 0
                // For example, 37 characters show "37/500", and a null editable shows "0/500".
                val text = String.format("%s/500", count)
                fragment.binding!!.editCount.text = text
            }
            else -> {
                p1 as Message
                fragment.loadingDialog.dismiss()
            }
        }
        return Unit
    }
}
