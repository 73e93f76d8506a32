/*
 * Wires a popup layer's report and comment actions to the fragment: bind() looks up the pop_report
 * and pop_comment views and gives them a type 0 ClickHandler and a CommentClickListener, both
 * carrying the same position. Only the comment path also receives the text. A view missing from
 * the layer is skipped. onShow() just calls bind(), so one object can serve as both binder and
 * show listener.
 */
package app.framework.common.ui.reader_group;

import android.view.View;

import com.fentalix.app.R;

import per.goweii.anylayer.Layer;

public final class PopupActionBinder implements Layer.DataBinder, Layer.OnShowListener {
    public final WelvaNoFragment fragment;
    public final int position;
    public final String text;

    public PopupActionBinder(int position, WelvaNoFragment fragment, String text) {
        this.fragment = fragment;
        this.position = position;
        this.text = text;
    }

    @Override
    public final void bind(Layer layer) {
        View view = layer.getView(R.id.pop_report);
        WelvaNoFragment fragment = this.fragment;
        int position = this.position;
        if (view != null) {
            view.setOnClickListener(new ClickHandler(fragment, position, layer, 0));
        }
        View commentView = layer.getView(R.id.pop_comment);
        if (commentView != null) {
            commentView.setOnClickListener(new CommentClickListener(fragment, position, text, layer));
        }
    }

    /** Shown as the paragraph tooltip: its actions are wired once the layer is on screen. */
    @Override
    public final void onShow(Layer layer) {
        bind(layer);
    }
}
