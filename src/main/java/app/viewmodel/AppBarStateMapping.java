/*
 * Builds a lookup table from each AppBarStateChangeListener.State ordinal to a switch case number:
 * 1 for COLLAPSED and 2 for EXPANDED.
 */
package app.viewmodel;

import com.fentalix.app.widgets.AppBarStateChangeListener;

// Switch case indices for AppBarStateChangeListener.State values.
public abstract class AppBarStateMapping {
    public static final int[] $SwitchMap$com$fentalix$app$widgets$AppBarStateChangeListener$State;

    static {
        // Sized by values().length so every state has a slot; states not assigned below keep 0 and
        // fall to the default case.
        int[] ordinals = new int[AppBarStateChangeListener.State.values().length];
        try {
            // NoSuchFieldError is caught so a missing constant leaves its slot at 0 instead of
            // failing class initialization.
            ordinals[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$fentalix$app$widgets$AppBarStateChangeListener$State = ordinals;
    }
}
