/*
 * Handles a click on the comment action of the paragraph popup by setting the fragment's
 * commentPending flag and asking the fragment, through requireLoginThen, to run a type 0
 * ReaderCallable that opens the post-comment dialog for this position and text. The popup layer is
 * dismissed right after the request is made, whether or not login is still outstanding.
 */
package app.framework.common.ui.reader_group;

import android.view.View;

public final class CommentClickListener implements View.OnClickListener {
    public final WelvaNoFragment fragment;
    public final int position;
    public final String text;
    public final per.goweii.anylayer.Layer layer;

    public CommentClickListener(WelvaNoFragment fragment, int position, String text, per.goweii.anylayer.Layer layer) {
        this.fragment = fragment;
        this.position = position;
        this.text = text;
        this.layer = layer;
    }

    @Override
    public final void onClick(View view) {
        WelvaNoFragment fragment = this.fragment;
        // The flag is already set when requireLoginThen is called.
        fragment.commentPending = true;
        fragment.requireLoginThen(100, "reader", new ReaderCallable(fragment, position, text, 0));
        layer.dismiss(true);
    }
}
