/*
 * Lists four states (loading, error, success and empty) with a list of the entries built once at
 * class load.
 */
package com.elritix.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum State {
    LOADING,
    ERROR,
    SUCCESS,
    EMPTY;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<State> getEntries() {
        return $ENTRIES;
    }
}
