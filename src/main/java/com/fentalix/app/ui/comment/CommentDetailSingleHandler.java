/*
 * Routes a one-argument callback to CommentDetailController by action: 0 passes it to
 * onReplyTitleClick as a CommentSortKey, any other value to onDetailClick as a Comment.
 */
package com.fentalix.app.ui.comment;

import kotlin.jvm.functions.Function1;

import app.model.Comment;

import comment2.CommentSortKey;

public final class CommentDetailSingleHandler implements Function1 {
    public final int action;
    public final CommentDetailController controller;

    public CommentDetailSingleHandler(CommentDetailController commentDetailController, int i) {
        this.action = i;
        this.controller = commentDetailController;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                // The argument's type must match the action, or the cast throws
                // ClassCastException.
                this.controller.onReplyTitleClick((CommentSortKey) obj);
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.onDetailClick((Comment) obj);
                return kotlin.Unit.INSTANCE;
        }
    }
}
