/*
 * Static lookup from State ordinals to small case numbers for switch statements over State.
 */
package com.fentalix.app.ui.personalized;

import com.elritix.domain.model.State;

public abstract class PersonalizedStateMap {
    // Maps State ordinals to switch case numbers.
    public static final int[] $SwitchMap$com$elritix$domain$model$State;

    static {
        // Sized from the enum at run time; unlisted constants keep 0, which lands on a switch's
        // default branch.
        int[] map = new int[State.values().length];
        try {
            // Each catch lets a constant missing at run time leave its slot 0 without failing
            // class initialisation.
            map[State.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.EMPTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elritix$domain$model$State = map;
    }
}
