/*
 * Sends a click on a parent comment item to one of the item's callbacks, chosen by mode, and then
 * reports the click to the analytics auto-tracker. Modes 0 and 1 behave the same way.
 */
package app.comment2

import android.view.View
import com.fentalix.app.ui.comment.dialog.epoxy_models.DetailParentCommentItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * mode — 0 and 1: forward to the item's listener
 *        else: forward to the reply listener
 */
class CommentItemClickListener(private val item: DetailParentCommentItem, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                item.listener?.invoke(view, item.comment, item.index)
            }
            0 -> {
                item.listener?.invoke(view, item.comment, item.index)
            }
            else -> {
                // The reply callback takes index then comment, which is the reverse of the main
                // listener's order, and it gets no view.
                item.replyCommentListener?.invoke(item.index, item.comment)
            }
        }
        // The click is reported after the callback in every mode, including when the chosen
        // callback is null and nothing else ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
