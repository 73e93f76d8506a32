// Stand-in: Material's transient bottom bar internals (BaseTransientBottomBar keeps its window-inset margins
// private) under the name the hub class uses: the extra insets become the bar view's bottom, left and right margins.
package snackbar

import android.view.View
import android.view.ViewGroup

class TransientBar(val view: View) {
    var extraBottomInset: Int = 0
    var extraLeftInset: Int = 0
    var extraRightInset: Int = 0

    fun updateMargins() {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.bottomMargin = extraBottomInset
        params.leftMargin = extraLeftInset
        params.rightMargin = extraRightInset
        view.requestLayout()
    }
}
