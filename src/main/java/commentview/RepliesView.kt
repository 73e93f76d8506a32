package commentview

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.model.Comment

/**
 * One reply line under a comment: the sender's nick in bold, then the text. A reply to another
 * reply names that user after the nick. enable makes the line take clicks; isBook picks the book
 * page's darker text.
 */
fun createRepliesView(context: Context, comment: Comment, enable: Boolean, isBook: Boolean): View {
    val target = if (comment.replyUserNick.isNotEmpty()) " @" + Html.escapeHtml(comment.replyUserNick) else ""
    return AppCompatTextView(context).apply {
        text = Html.fromHtml("<b>" + Html.escapeHtml(comment.userNick) + target + ":</b> " + Html.escapeHtml(comment.commentContent))
        setTextColor(Color.parseColor(if (isBook) "#333333" else "#666666"))
        textSize = 13f
        isEnabled = enable
        isClickable = enable
    }
}
