/*
 * Callback taking a content id, book id, content text and nickname.
 */
package com.fentalix.app.ui.comment.dialog;

public interface CommentSentListener {
    void onCommentSent(int content_id, int book_id, String content, String nick_name);
}
