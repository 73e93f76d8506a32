/*
 * Lists three display modes for vertical video. It adds a companion object and a list of the
 * entries built once.
 */
package com.elritix.data.bean;

import displaymode.DisplayModeCompanion;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerticalVideoDisplayMode {
    CLIP,
    ZOOM,
    ORIGINAL;

    public static final DisplayModeCompanion Companion = new DisplayModeCompanion();
    /**
     * Built from `values()` when the class loads, so `getEntries()` returns the same list object
     * on every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<VerticalVideoDisplayMode> getEntries() {
        return $ENTRIES;
    }
}
