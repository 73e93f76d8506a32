// Reaches BottomSheetBehavior's drag helper, state and internal state setter, which the served material 1.11 keeps
// package-private: what the behavior's own settling step reads and sets.
package com.google.android.material.bottomsheet;

import androidx.customview.widget.ViewDragHelper;

public final class BottomSheetInternals {
    private BottomSheetInternals() {}

    public static ViewDragHelper dragHelper(BottomSheetBehavior<?> behavior) {
        return behavior.viewDragHelper;
    }

    public static int state(BottomSheetBehavior<?> behavior) {
        return behavior.state;
    }

    public static void setStateInternal(BottomSheetBehavior<?> behavior, int state) {
        behavior.setStateInternal(state);
    }
}
