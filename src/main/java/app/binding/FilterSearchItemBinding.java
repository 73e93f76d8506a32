/*
 * Wraps the item_filter_search layout, whose root is itself a TextView, so the binding holds just
 * that single view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.fentalix.app.R;

public final class FilterSearchItemBinding implements ViewBinding {
    public final TextView rootView;

    public FilterSearchItemBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static FilterSearchItemBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root carries no container layout params; bind then
        // checks and casts it.
        return bind(inflater.inflate(R.layout.item_filter_search, null, false));
    }

    /**
     * Rejects null with an explicit message; any root that is not a TextView throws
     * ClassCastException on the cast.
     */
    public static FilterSearchItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FilterSearchItemBinding((TextView) rootView);
    }

    @Override
    public final TextView getRoot() {
        return this.rootView;
    }
}
