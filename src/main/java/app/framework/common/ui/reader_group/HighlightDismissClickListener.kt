package app.framework.common.ui.reader_group

import android.view.View
import group.deny.highlight.HighlightManager
import kotlin.jvm.internal.Ref

/**
 * Click listener that forwards a click on a view to the highlight held by [highlightRef], if any.
 */
class HighlightDismissClickListener(
    private val clickKind: Int,
    private val highlightRef: Ref.ObjectRef<*>
) : Function1<Any?, Any?> {

    /**
     * Both kinds act the same. p1 must be a View, and a null highlight makes the click a no-op.
     */
    override fun invoke(p1: Any?) = when (clickKind) {
        0 -> {
            val view = p1 as View
            (highlightRef.element as HighlightManager?)?.show()
            Unit
        }
        else -> {
            val view = p1 as View
            (highlightRef.element as HighlightManager?)?.show()
            Unit
        }
    }
}
