// Reaches Material's AppBarLayout.onWindowInsetChanged, which the served material 1.11 keeps package-private: the app bar stores
// the insets (null unless it fits system windows), redraws its status-bar foreground and lays out again when they change.
package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

public final class AppBarLayoutInsets {
    private AppBarLayoutInsets() {}

    public static WindowInsetsCompat onWindowInsetChanged(AppBarLayout layout, WindowInsetsCompat insets) {
        return layout.onWindowInsetChanged(insets);
    }
}
