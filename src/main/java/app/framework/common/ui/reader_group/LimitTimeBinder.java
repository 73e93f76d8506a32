/*
 * Writes the given text into the layer's tooltips_limit_time TextView when binding, and does
 * nothing if the layer has no such view.
 */
package app.framework.common.ui.reader_group;

import android.widget.TextView;

import com.fentalix.app.R;

import per.goweii.anylayer.Layer;

public final class LimitTimeBinder implements Layer.DataBinder {
    public final String text;

    public LimitTimeBinder(String text) {
        this.text = text;
    }

    @Override
    public final void bind(Layer layer) {
        TextView textView = (TextView) layer.getView(R.id.tooltips_limit_time);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
