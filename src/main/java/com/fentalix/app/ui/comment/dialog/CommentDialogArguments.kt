/*
 * Supplies each deferred value a PostCommentDialog needs through one Function0, chosen by an
 * integer index: view models, fragment arguments and the activity's decor view. Each call to
 * invoke reads its source again, so the value reflects the dialog's state at the moment of that
 * call.
 */
package com.fentalix.app.ui.comment.dialog

import app.dispatch3.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.comment.request.CommentViewModel
import app.comment.request.CommentsViewModelFactory
import app.comment.request.RequestCommentModel
import com.fentalix.app.ui.bookdetail.CommentPostViewModel

/**
 * Lazy values of [PostCommentDialog] (view models, fragment arguments, decor view), selected by [index].
 */
class CommentDialogArguments(val dialog: PostCommentDialog, val index: Int) : Function0<Any?> {
    /**
     * Missing arguments fall back to false, 0 or an empty string, and type alone defaults to 1.
     * Any index other than 0 to 16, including negative ones, reads reply_comment_id.
     */
    override fun invoke(): Any? = when (index) {
        0 -> ViewModelProvider(dialog, ViewModelFactory(5)).get(
            CommentPostViewModel::class.java
        )
        1 -> dialog.arguments?.getBoolean("background_alpha") ?: false
        2 -> dialog.arguments?.getBoolean("is_reply_parent") ?: false
        3 -> dialog.arguments?.getBoolean("night_mode") ?: false
        4 -> dialog.requireActivity().window.decorView
        5 -> dialog.arguments?.getInt("book_id", 0) ?: 0
        6 -> dialog.arguments?.getInt("chapter_id", 0) ?: 0
        7 -> dialog.arguments?.getInt("chapter_code", 0) ?: 0
        8 -> dialog.arguments?.getInt("index_of_paragraph", 0) ?: 0
        // Scoped to the parent fragment, so a CommentViewModel already held there is reused, and
        // the zero-filled request only seeds a newly created one.
        9 -> ViewModelProvider(dialog.requireParentFragment(), CommentsViewModelFactory(RequestCommentModel(0, 0, 0, 0, 0, 0), false)).get(
            CommentViewModel::class.java
        )
        10 -> dialog.arguments?.getInt("type", 1) ?: 1
        11 -> dialog.arguments?.getString("user_name") ?: ""
        12 -> dialog.arguments?.getString("paragraph_content") ?: ""
        13 -> dialog.arguments?.getString("source_page") ?: ""
        14 -> dialog.arguments?.getString("reply_position") ?: ""
        15 -> dialog.arguments?.getInt("user_id", 0) ?: 0
        16 -> dialog.arguments?.getInt("parent_comment_id", 0) ?: 0
        else -> dialog.arguments?.getInt("reply_comment_id", 0) ?: 0
    }
}
