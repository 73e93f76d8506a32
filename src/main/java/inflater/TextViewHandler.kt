package inflater

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import style.ViewStyler
import java.util.WeakHashMap

/**
 * Remembers the string resources a text view was inflated with (android:text, android:hint) and,
 * when styled again, reads them from the given context, so a locale change shows the new texts.
 */
class TextViewHandler : ViewStyler {
    private val textIds = WeakHashMap<View, IntArray>()

    fun onViewCreated(view: View, context: Context, attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        val ids = intArrayOf(array.getResourceId(0, 0), array.getResourceId(1, 0))
        array.recycle()
        if (ids[0] != 0 || ids[1] != 0) {
            textIds[view] = ids
        }
    }

    override fun style(context: Context, view: View) {
        val ids = textIds[view] ?: return
        if (view !is TextView) return
        if (ids[0] != 0) view.text = context.getText(ids[0])
        if (ids[1] != 0) view.hint = context.getText(ids[1])
    }
}
