/*
 * Runs one of two comment actions for a CommentListDialog, and the constructor used picks which
 * one. Kind 0 opens a PostCommentDialog: a new comment when no comment is given, or a reply to the
 * given comment. It then wires a PostCommentCallback with the list position and shows the dialog.
 * Any other kind pushes the position and comment as a Pair into the view model's comment subject.
 */
package com.fentalix.app.ui.comment.dialog;

import app.reactive.CompatHelper;

import kotlin.jvm.functions.Function0;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.Regex;

import post.PostCommentCallback;

import app.model.Comment;

public final class PostCommentAction implements Function0 {

    // 0 opens the post-comment dialog, 1 forwards the comment to the view model
    public final int kind;
    public final CommentListDialog fragment;
    public final int position;
    public final Comment comment;

    /**
     * Parameter order selects the kind: (dialog, position, comment) builds kind 1, while (comment,
     * dialog, position) below builds kind 0, so swapping arguments changes the action.
     */
    public PostCommentAction(CommentListDialog commentListDialog, int position, Comment comment) {
        this.kind = 1;
        this.fragment = commentListDialog;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Comment comment = this.comment;
                CommentListDialog dialog = this.fragment;
                // lazyOf wraps the chapter code already read here, so getValue below returns this
                // value and does not read the dialog again.
                Lazy lazy = kotlin.LazyKt.lazyOf(dialog.getChapterCode());
                PostCommentDialog newCommentDialog;
                // A null comment opens the dialog for a new comment: the content type comes from
                // the dialog, no nick is given, the user and comment ids are 0, and the two
                // strings come from CommentDetailFactory with 9 and 10.
                if (comment == null) {
                    Regex regex = PostCommentDialog.Companion.getSPAM_PATTERN();
                    newCommentDialog = CompatHelper.newCommentDialog(dialog.getContentType(),
                            dialog.getBookId(),
                            dialog.getChapterId(),
                            ((Number) lazy.getValue()).intValue(),
                            dialog.getParagraphIndex(),
                            null,
                            0,
                            0,
                            0,
                            dialog.isNightMode(),
                            (String) new CommentDetailFactory(dialog, 9).invoke(),
                            (String) new CommentDetailFactory(dialog, 10).invoke(),
                            null,
                            17376);
                } else {
                    Regex regex = PostCommentDialog.Companion.getSPAM_PATTERN();
                    // Despite their names, paddingTop, paddingBottom and itemSpacing hold the book
                    // id, chapter id and paragraph index.
                    int paddingTop = dialog.getBookId();
                    int paddingBottom = dialog.getChapterId();
                    int intValue = ((Number) lazy.getValue()).intValue();
                    int itemSpacing = dialog.getParagraphIndex();
                    int commentId = comment.getCommentId();
                    int userId = comment.getUserId();
                    // A reply always uses content type 4 and puts the comment's id ninth with 0
                    // before it; the label is "chapter_comment" when the list's content type is 2
                    // and "paragraph_comment" otherwise.
                    newCommentDialog = CompatHelper.newCommentDialog(4,
                            paddingTop,
                            paddingBottom,
                            intValue,
                            itemSpacing,
                            comment.getUserNick(),
                            userId,
                            0,
                            commentId,
                            dialog.isNightMode(),
                            null,
                            dialog.getContentType() == 2 ? "chapter_comment" : "paragraph_comment",
                            null,
                            20608);
                }
                // The callback gets the comment, which is null on the new-comment path, and the
                // list position captured at construction.
                newCommentDialog.setListener(new PostCommentCallback(comment, dialog, this.position, 6));
                newCommentDialog.show(dialog.getChildFragmentManager(), "PostCommentDialogFragment");
                return Unit.INSTANCE;
            }
            default: {
                // Reached for every kind but 0, which with these constructors means kind 1; the
                // subject receives the pair (position, comment) unchanged.
                Comment comment2 = this.comment;
                ((io.reactivex.subjects.Subject) this.fragment.getViewModel().getCommentSubject()).onNext(new Pair<>(this.position, comment2));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Builds kind 0, the dialog-opening action; a null comment is allowed and starts a new comment
     * instead of a reply.
     */
    public PostCommentAction(Comment comment, CommentListDialog commentListDialog, int position) {
        this.kind = 0;
        this.comment = comment;
        this.fragment = commentListDialog;
        this.position = position;
    }
}
