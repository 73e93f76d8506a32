/*
 * Builds and shows the post-comment dialog for one comment of a CommentDetailDialog when invoked
 * as a Kotlin Function0. invoke reads the detail dialog's page state, paragraph index, chapter
 * code, chapter id, book id and comment id and passes them, with the comment's author, to
 * CompatHelper.newCommentDialog. It then attaches a CommentDialogCallback that gets the same
 * comment and branch flag, and shows the new dialog in the detail dialog's child fragment manager.
 */
package com.fentalix.app.ui.comment.dialog;

import callback.CommentDialogCallback;

import app.reactive.CompatHelper;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.text.Regex;

import app.model.Comment;

/** Opens the post-comment dialog for a comment of the detail dialog. */
public final class CommentDialogLauncher implements Function0 {

    /**
     * The target comment; its id picks the branch in invoke, and its nick and user id go to the
     * new dialog in both branches.
     */
    public final Comment comment;
    public final CommentDetailDialog dialog;
    /**
     * Read only in the parent-comment branch; the other branch ignores it.
     */
    public final boolean textBox;

    public CommentDialogLauncher(Comment comment, CommentDetailDialog dialog, boolean textBox) {
        this.comment = comment;
        this.dialog = dialog;
        this.textBox = textBox;
    }

    @Override
    public final Object invoke() {
        PostCommentDialog group;
        CommentDetailDialog dialog = this.dialog;
        // Each Lazy is resolved with getValue inside the branches below, so the values are read
        // when invoke runs, not when the launcher is built.
        Lazy lazy = dialog.pageState;
        Lazy lazy2 = dialog.paragraphIndex;
        Lazy lazy3 = dialog.chapterCode;
        Lazy lazy4 = dialog.chapterId;
        Lazy lazy5 = dialog.bookId;
        // True when the comment is the dialog's own parent comment. That branch passes 0 in
        // place of the comment id and a "text_box" or "comment" label. The other branch passes the
        // comment id and no label.
        boolean isTxtRead = comment.getCommentId() == ((Number) dialog.commentId.getValue()).intValue();
        if (isTxtRead) {
            Regex regex = PostCommentDialog.Companion.getSPAM_PATTERN();
            int intValue = ((Number) lazy5.getValue()).intValue();
            int intValue2 = ((Number) lazy4.getValue()).intValue();
            int intValue3 = ((Number) lazy3.getValue()).intValue();
            int intValue4 = ((Number) dialog.commentId.getValue()).intValue();
            int intValue5 = ((Number) lazy2.getValue()).intValue();
            // In this branch dialog.commentId equals comment.getCommentId(), so the ninth argument
            // already carries this comment's id while the eighth is 0.
            group = CompatHelper.newCommentDialog(4,
                    intValue,
                    intValue2,
                    intValue3,
                    intValue5,
                    comment.getUserNick(),
                    comment.getUserId(),
                    0,
                    intValue4,
                    dialog.isNightMode(),
                    null,
                    (String) lazy.getValue(),
                    this.textBox ? "text_box" : "comment",
                    4224);
        } else {
            Regex regex = PostCommentDialog.Companion.getSPAM_PATTERN();
            int intValue6 = ((Number) lazy5.getValue()).intValue();
            int intValue7 = ((Number) lazy4.getValue()).intValue();
            int intValue8 = ((Number) lazy3.getValue()).intValue();
            int intValue9 = ((Number) dialog.commentId.getValue()).intValue();
            int intValue10 = ((Number) lazy2.getValue()).intValue();
            int commentId = comment.getCommentId();
            int userId = comment.getUserId();
            // This call differs from the one above only in the eighth argument, which is the
            // comment's own id, a null label, and the final int.
            group = CompatHelper.newCommentDialog(4,
                    intValue6,
                    intValue7,
                    intValue8,
                    intValue10,
                    comment.getUserNick(),
                    userId,
                    commentId,
                    intValue9,
                    dialog.isNightMode(),
                    null,
                    (String) lazy.getValue(),
                    null,
                    20992);
        }
        // The callback gets the detail dialog, the comment and the same isTxtRead flag used to
        // pick the branch, along with the constant 3.
        group.setListener(new CommentDialogCallback(dialog, 3, comment, isTxtRead));
        // Shown through the child fragment manager, the new dialog is bound to the detail dialog's
        // lifecycle under the tag "CommentDialogFragment".
        group.show(dialog.getChildFragmentManager(), "CommentDialogFragment");
        return Unit.INSTANCE;
    }
}
