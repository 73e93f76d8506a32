/*
 * Runs the comment dialog's single-argument callbacks, picked by an integer kind: reading and
 * checking the typed text, sending it through the post view model, and keeping the counter and
 * controls in step. Submitting sets hasPendingLayout and disables both input and submit until
 * restoreSubmitStateAfterApiResult clears the flag and re-enables them. Text changes refresh the
 * character counter and decide whether submit is enabled.
 */
package com.fentalix.app.ui.comment.dialog

import android.graphics.Color
import com.google.android.play.core.appupdate.UiHelpers
import com.fentalix.app.R
import app.resource.ComponentResource
import rx.textview.TextViewAfterTextChangeEvent

/**
 * Single-argument callbacks of [PostCommentDialog], selected by [kind].
 */
class CommentDialogHandler(val dialog: PostCommentDialog, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> submitComment(input as String, dialog)
        1 -> updateInputCount(input as TextViewAfterTextChangeEvent, dialog)
        2 -> readTrimmedInput(dialog)
        3 -> restoreFieldAfterLocalValidation(input as TextViewAfterTextChangeEvent, dialog)
        4 -> restoreSubmitStateAfterApiResult(input as ComponentResource<*>, dialog)
        else -> validateBeforeSend(input as String, dialog)
    }
}

private fun submitComment(text: String, dialog: PostCommentDialog) {
    dialog.hasPendingLayout = true
    dialog.binding.commentSubmit.isEnabled = false
    dialog.binding.commentInput.isEnabled = false
    // Zero ids are sent as absent values; the parent and reply ids only apply when not replying to the parent.
    dialog.postViewModel.postComment(
        dialog.bookId,
        dialog.chapterId,
        if (dialog.chapterCode == 0) null else dialog.chapterCode,
        text,
        if (dialog.paragraphIndex == 0) null else dialog.paragraphIndex,
        if (dialog.userId == 0) null else dialog.userId,
        if (dialog.isReplyParent || dialog.parentCommentId == 0) null else dialog.parentCommentId,
        if (!dialog.isReplyParent && dialog.replyCommentId != 0) dialog.replyCommentId else null
    )
}

private fun readTrimmedInput(dialog: PostCommentDialog): String {
    return dialog.binding.commentInput.text.toString().trim()
}

private fun validateBeforeSend(text: String, dialog: PostCommentDialog): Boolean {
    return when {
        // The pattern check runs first, so text that both matches it and is too short shows only
        // the rule error.
        PostCommentDialog.SPAM_PATTERN.matches(text) -> {
            UiHelpers.showShortToast(dialog.requireContext(), dialog.context?.getString(R.string.message_comment_error_rule))
            false
        }
        // Six characters or fewer is rejected: "hello!" fails and "hello!!" passes. Length is
        // measured on the string as given, so a caller that trims first, as readTrimmedInput does,
        // counts no surrounding spaces.
        text.length <= 6 -> {
            UiHelpers.showShortToast(dialog.requireContext(), dialog.context?.getString(R.string.post_comments_more))
            false
        }
        else -> true
    }
}

private fun updateInputCount(event: TextViewAfterTextChangeEvent, dialog: PostCommentDialog) {
    // A null editable counts as zero, which turns the counter grey.
    val length = event.editable?.length ?: 0
    dialog.binding.commentCount.text = length.toString()
    dialog.binding.commentCount.setTextColor(
        Color.parseColor(if (length > 0) "#AB52FF" else "#B0B0B0")
    )
    // Submit is enabled only for non-blank text, so input of spaces alone keeps it disabled even
    // though the counter shows a non-zero length.
    dialog.binding.commentSubmit.isEnabled = !dialog.binding.commentInput.text?.trim().isNullOrEmpty()
}

private fun restoreFieldAfterLocalValidation(event: TextViewAfterTextChangeEvent, dialog: PostCommentDialog) {
    // Keeps only the first 500 characters and shows 500 on the counter.
    dialog.binding.commentCount.text = "500"
    event.editable?.let { it.delete(500, it.length) }
}

private fun restoreSubmitStateAfterApiResult(result: ComponentResource<*>, dialog: PostCommentDialog) {
    // Whatever the result, this puts the controls back in their editable state, undoing
    // submitComment's lock.
    dialog.hasPendingLayout = false
    dialog.binding.commentSubmit.isEnabled = true
    dialog.binding.commentInput.isEnabled = true
}
