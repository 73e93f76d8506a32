package app.viewtask

import android.view.View

/**
 * A view step run on the UI thread for [owner]: [kind] 6 shows [view] when [visible] is true and
 * hides it (GONE) otherwise.
 */
class ViewTask(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
    @JvmField val view: View,
    @JvmField val visible: Boolean,
) : Runnable {
    override fun run() {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
