// The app's comment mappers and link check that callers reach under this name.
package androidx.credentials

import android.net.Uri
import app.comment.CommentGroup
import app.model.CommentReply
import com.elritix.data.comment.network.model.ChapterCommentDataModel

object CommentHelpers {
    /** Whether the text is a link the router can open: one with a scheme. */
    @JvmStatic
    fun isRoutableLink(url: String): Boolean = url.isNotBlank() && Uri.parse(url.trim()).scheme != null

    /** A chapter's paragraph comment counts as the reader shows them; marked where the author commented. */
    @JvmStatic
    fun toCommentGroup(model: ChapterCommentDataModel): CommentGroup =
        CommentGroup(model.paragraphCommentData.map { CommentReply(it.whatParagraph, it.count, it.isAuthor) })
}
