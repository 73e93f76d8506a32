/*
 * Builds a table once at class load, indexed by State ordinal: LOADING 1, SUCCESS 2, ERROR 3,
 * EMPTY 4, and 0 for any other constant. A switch on the table value therefore does not depend on
 * the declaration order of State.
 */
package app.quasalix;

import com.elritix.domain.model.State;

/**
 * Maps {@link State} constants to switch indexes.
 */
public abstract class StateMapping {
    public static final int[] $SwitchMap$com$elritix$domain$model$State;

    static {
        int[] mapping = new int[State.values().length];
        try {
            mapping[State.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[State.EMPTY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elritix$domain$model$State = mapping;
    }
}
