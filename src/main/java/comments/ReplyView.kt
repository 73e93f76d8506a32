package comments

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import commentview.createRepliesView
import app.model.Comment

/**
 * One reply line under a comment of the book page, drawn as createRepliesView draws it; at night
 * its text takes the night palette's light colour.
 */
fun createReplyView(context: Context, comment: Comment, enable: Boolean, night: Boolean): View =
    createRepliesView(context, comment, enable, isBook = true).also {
        if (night) (it as TextView).setTextColor(Color.parseColor("#CCFFFFFF"))
    }
