package com.fentalix.app.ui.comment.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.graphics.toColorInt
import app.reader.RadioCheckListener

/**
 * The report dialog's reasons: a check enables the report button (as RadioCheckListener does for
 * this dialog) and every reason is restyled as checked or not.
 */
class ReportRadioListener(
    private val dialog: CommentReportDialog,
    private val style: (RadioButton, Boolean) -> Unit,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        for (i in 0 until group.childCount) {
            val button = group.getChildAt(i) as? RadioButton ?: continue
            style(button, button.id == checkedId)
        }
        RadioCheckListener(dialog, 2).onCheckedChanged(group, checkedId)
    }
}

/** Fills the button with a rounded, outlined background in the given colours and returns it. */
fun RadioButton.setTextBackground(fillColor: String, borderColor: String, strokeWidth: Float, radius: Float): RadioButton {
    background = GradientDrawable().apply {
        setColor(fillColor.toColorInt())
        setStroke(strokeWidth.toInt(), borderColor.toColorInt())
        cornerRadius = radius
    }
    return this
}

/** This many dp in pixels on the given context's screen. */
fun Float.dpToPx(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics)
