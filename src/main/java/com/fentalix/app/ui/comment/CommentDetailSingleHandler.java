package com.fentalix.app.ui.comment;

import functions.BooleanCallback;

import app.model.Comment;

import comment2.CommentSortKey;

/**
 * Action 0 expects a CommentSortKey and any other action a Comment; an argument of the wrong type
 * fails at the cast.
 */
public final class CommentDetailSingleHandler implements BooleanCallback {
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
                return CommentDetailController.onSortKeySelected(this.controller, (CommentSortKey) obj);
            default:
                return CommentDetailController.onCommentSelected(this.controller, (Comment) obj);
        }
    }
}
