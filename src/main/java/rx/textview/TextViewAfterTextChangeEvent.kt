package rx.textview

import android.text.Editable
import android.widget.TextView

/**
 * A data object representing a [TextView] on after text change event.
 */
data class TextViewAfterTextChangeEvent(
    val view: TextView,
    val editable: Editable?
)
