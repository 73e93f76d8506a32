/*
 * Maps each AppBarStateChangeListener.State ordinal to a small case number, EXPANDED to 1 and
 * COLLAPSED to 2, for use as a switch index; every other state stays 0.
 */
package com.fentalix.app.ui.ranking;

import com.fentalix.app.widgets.AppBarStateChangeListener;

/**
 * Switch lookup table for app bar states.
 */
public abstract class AppBarStateMapping {
    public static final int[] $SwitchMap$com$fentalix$app$widgets$AppBarStateChangeListener$State;

    static {
        // Sized from values(), so every ordinal is a valid index.
        int[] is = new int[AppBarStateChangeListener.State.values().length];
        // Catching NoSuchFieldError lets the table still build if a constant is missing at run
        // time; that slot then stays 0.
        try {
            is[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fentalix$app$widgets$AppBarStateChangeListener$State = is;
    }
}
