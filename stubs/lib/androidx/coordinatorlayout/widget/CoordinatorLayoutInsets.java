// Reaches CoordinatorLayout.setWindowInsets, which the served coordinatorlayout 1.1 keeps package-private: the layout stores the
// insets, draws its status-bar background when the top inset is above zero, hands unconsumed insets to its children's
// behaviors and lays out again when they change.
package androidx.coordinatorlayout.widget;

import androidx.core.view.WindowInsetsCompat;

public final class CoordinatorLayoutInsets {
    private CoordinatorLayoutInsets() {}

    public static WindowInsetsCompat setWindowInsets(CoordinatorLayout layout, WindowInsetsCompat insets) {
        return layout.setWindowInsets(insets);
    }
}
