/*
 * Routes a three-argument callback of view, comment and position to CommentDetailController by
 * action: 0 calls onDetailViewClick, any other value onCommentViewClick, and both return Unit.
 */
package com.fentalix.app.ui.comment;

import android.view.View;

import kotlin.jvm.functions.Function3;

import app.model.Comment;

public final class CommentDetailTriHandler implements Function3 {
    public final int action;
    public final CommentDetailController controller;

    public CommentDetailTriHandler(CommentDetailController commentDetailController, int i) {
        this.action = i;
        this.controller = commentDetailController;
    }

    @Override
    public final Object invoke(Object viewObject, Object commentObject, Object positionObject) {
        int action = this.action;
        // Argument order here is view, comment, position, unlike CommentDetailBiHandler's position
        // then comment; a mismatched caller gets ClassCastException.
        View view = (View) viewObject;
        Comment comment = (Comment) commentObject;
        Integer position = (Integer) positionObject;
        switch (action) {
            case 0:
                this.controller.onDetailViewClick(view, comment, position);
                return kotlin.Unit.INSTANCE;
            default:
                this.controller.onCommentViewClick(view, comment, position);
                return kotlin.Unit.INSTANCE;
        }
    }
}
