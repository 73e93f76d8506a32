package app.reactive

import android.os.Bundle
import com.fentalix.app.ui.comment.dialog.PostCommentDialog

/** Builds the comment input dialog with the arguments it reads. */
object CompatHelper {
    /**
     * type is the comment type (2 chapter, 4 reply, 5 paragraph); the book, chapter, chapter code
     * and paragraph index say what is commented on; a reply names the user it answers, that user's
     * id, the parent comment and the comment replied to. mask is the callers' default-argument
     * mask: every value is passed, so it changes nothing. Comments are at most 500 characters.
     */
    @JvmStatic
    fun newCommentDialog(
        type: Int, bookId: Int, chapterId: Int, chapterCode: Int, paragraphIndex: Int,
        replyToUser: String?, replyUserId: Int, parentId: Int, replyId: Int, night: Boolean,
        paragraphContent: String?, source: String?, label: String?, mask: Int,
    ): PostCommentDialog = PostCommentDialog().apply {
        arguments = Bundle().apply {
            putInt("comment_type", type)
            putInt("index", bookId)
            putInt("extra_value_a", chapterId)
            putInt("extra_value_b", chapterCode)
            putInt("extra_value_c", paragraphIndex)
            putString("reply_to_user", replyToUser)
            putInt("reply_user_id", replyUserId)
            putInt("parent_id", parentId)
            putInt("reply_id", replyId)
            putBoolean("night_mode", night)
            putString("paragraph_content", paragraphContent)
            putString("source", source)
            putString("label", label)
            putInt("max_length", 500)
        }
    }
}
