/*
 * Auto-complete text field set up in its constructor for entering an email address on one line.
 */
package com.fentalix.app.ui.settings.email.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * Email address field.
 */
class AutoCompleteEditText(context: Context, attrs: AttributeSet?) : AppCompatAutoCompleteTextView(context, attrs) {
    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // Keeps the Enter key from adding line breaks.
        isSingleLine = true
    }
}
