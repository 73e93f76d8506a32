/*
 * Wraps the linear_root layout, whose root LinearLayout is the only bound view; inflate builds the
 * tree and bind checks and casts the root.
 */
package app.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import com.fentalix.app.R;

public final class LinearRootBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LinearRootBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static LinearRootBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LinearRootBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attach is always false so bind sees the inflated root; the parent only supplies layout
        // params, and attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.linear_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child lookups happen: null fails fast, and a root that is not a LinearLayout throws
     * ClassCastException.
     */
    public static LinearRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearRootBinding((LinearLayout) rootView);
    }

    @Override
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
