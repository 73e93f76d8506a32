/*
 * Inflates the auto-reading line layout into itself when constructed and adds no behavior of its
 * own.
 */
package com.fentalix.app.ui.reader

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fentalix.app.R

class AutoReadingLineView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {
    init {
        View.inflate(context, R.layout.auto_reading_line_view, this)
    }

}
