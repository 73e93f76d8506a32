/*
 * One instance is bound per clickable view of a comment item, and the kind fixed at construction
 * picks which of that item's callbacks the click reaches.
 */
package app.bookdetail

import android.view.View
import com.fentalix.app.ui.bookdetail.epoxy_models.DetailCommentItem
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 评论条目的点击监听器：按 kind 分发给条目上对应的回调，并上报点击事件。
 */
class DetailCommentClickListener(
    private val item: DetailCommentItem,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Kinds 0 and 1 both reach the general listener, 2 reaches the reply callback with the
        // index first, and any other value, e.g. 3, opens comment detail; a null callback is
        // skipped but the click is still tracked.
        when (kind) {
            0 -> item.listener?.invoke(view, item.comment, item.index)
            1 -> item.listener?.invoke(view, item.comment, item.index)
            2 -> item.replyCommentListener?.invoke(item.index, item.comment)
            else -> item.commentDetailListener?.invoke(item.comment)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
