/*
 * Supplies a drawable from CommentListAdapter on each invoke: action 0 returns the liked drawable,
 * any other value the unliked one, through the adapter's static getters.
 */
package com.fentalix.app.ui.comment;

import kotlin.jvm.functions.Function0;

public final class CommentListAdapterProvider implements Function0 {
    public final int action;
    public final CommentListAdapter adapter;

    public CommentListAdapterProvider(CommentListAdapter commentListAdapter, int i) {
        this.action = i;
        this.adapter = commentListAdapter;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return CommentListAdapter.getLikedDrawable(this.adapter);
            default:
                return CommentListAdapter.getUnlikedDrawable(this.adapter);
        }
    }
}
