/*
 * Routes a two-argument callback of position and comment to CommentDetailController by the action
 * fixed at construction: action 0 calls onCommentReplyClick, any other value onDetailReplyClick,
 * and both return Unit.
 */
package com.fentalix.app.ui.comment;

import kotlin.jvm.functions.Function2;

import app.model.Comment;

public final class CommentDetailBiHandler implements Function2 {
    public final int action;
    public final CommentDetailController controller;

    public CommentDetailBiHandler(CommentDetailController commentDetailController, int i) {
        this.action = i;
        this.controller = commentDetailController;
    }

    @Override
    public final Object invoke(Object positionObject, Object commentObject) {
        int action = this.action;
        // The casts assume the caller passes an Integer first and a Comment second; otherwise
        // ClassCastException is thrown.
        Integer position = (Integer) positionObject;
        Comment comment = (Comment) commentObject;
        switch (action) {
            case 0:
                this.controller.onCommentReplyClick(position, comment);
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.onDetailReplyClick(position, comment);
                return kotlin.Unit.INSTANCE;
        }
    }
}
