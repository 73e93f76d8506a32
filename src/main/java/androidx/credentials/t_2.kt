// The app's comment mappers that callers reach under this name.
package androidx.credentials

import app.comment.CommentGroup
import app.model.CommentReply
import com.elritix.data.comment.network.model.ChapterCommentDataModel

object t_2 {
    /** A chapter's paragraph comment counts as the reader shows them; marked where the author commented. */
    @JvmStatic
    fun s(model: ChapterCommentDataModel): CommentGroup =
        CommentGroup(model.paragraphCommentData.map { CommentReply(it.whatParagraph, it.count, it.isAuthor) })
}
