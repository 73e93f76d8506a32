/*
 * Defers a reply action on one comment at a list position until invoked. The two constructors
 * differ only in parameter order, which sets kind: (fragment, comment, position) gives 0 and
 * (fragment, position, comment) gives 1. Kind 0 builds and shows a PostCommentDialog aimed at the
 * comment; kind 1 hands the pair to CommentViewModel.inputSubject, whose subscriber sees at most
 * one item per 400ms window.
 */
package com.fentalix.app.ui.comment;

import post.PostCommentCallback;

import com.fentalix.app.ui.comment.dialog.PostCommentDialog;

import app.reactive.CompatHelper;

import kotlin.jvm.functions.Function0;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.Regex;

import app.model.Comment;

// Kind 0 opens the reply dialog, kind 1 forwards the target comment to the view model.
public final class CommentReplyAction implements Function0 {
    public final int kind;
    public final CommentFragment fragment;
    public final int position;
    public final Comment comment;

    public CommentReplyAction(CommentFragment commentFragment, Comment comment, int i) {
        this.kind = 0;
        this.fragment = commentFragment;
        this.comment = comment;
        this.position = i;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Comment comment = this.comment;
        int position = this.position;
        CommentFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    Regex pattern = PostCommentDialog.Companion.getSPAM_PATTERN();
                    // The book id string must be numeric; an empty or non-numeric one makes
                    // parseInt throw NumberFormatException.
                    int bookId = Integer.parseInt(fragment.getBookId());
                    int commentId = comment.getCommentId();
                    int userId = comment.getUserId();
                    // The dialog targets the comment's author nick, user id and comment id within
                    // this book, with source tag comment_all.
                    PostCommentDialog dialog = CompatHelper.newCommentDialog(4, bookId, 0, 0, 0, comment.getUserNick(), userId, 0, commentId, false, null, "comment_all", null, 23704);
                    dialog.setListener(new PostCommentCallback(comment, fragment, position, 5));
                    // The child fragment manager ties the dialog to this fragment's lifecycle.
                    dialog.show(fragment.getChildFragmentManager(), "CommentDialogFragment");
                    return unit;
                }
            default:
                fragment.getViewModel().inputSubject.onNext(new Pair<>(position, comment));
                return unit;
        }
    }

    public CommentReplyAction(CommentFragment commentFragment, int i, Comment comment) {
        this.kind = 1;
        this.fragment = commentFragment;
        this.position = i;
        this.comment = comment;
    }
}
