/*
 * Lists three video orientations (landscape, portrait and square) with a list of the entries built
 * once at class load.
 */
package com.elritix.domain.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VideoOrientation {
    LANDSCAPE,
    PORTRAIT,
    SQUARE;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VideoOrientation> getEntries() {
        return $ENTRIES;
    }
}
