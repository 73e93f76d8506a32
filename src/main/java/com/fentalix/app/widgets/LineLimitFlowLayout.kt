package com.fentalix.app.widgets

import android.content.Context
import android.util.AttributeSet
import elritix.io.component.widget.FlowLayout

/**
 * Tag row of a book item: a flow layout that shows one line only; tags that don't fit are left out.
 */
class LineLimitFlowLayout(context: Context, attrs: AttributeSet?) : FlowLayout(context, attrs) {
    init {
        maxLines = 1
    }
}
