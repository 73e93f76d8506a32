package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LinearRootBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /**
     * A null root fails with NullPointerException. Any root that is not a LinearLayout fails at
     * the cast with ClassCastException.
     */
    public static LinearRootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LinearRootBinding((LinearLayout) rootView);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
