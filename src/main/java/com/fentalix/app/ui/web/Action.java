/*
 * Four web-page menu actions. getEntries returns a Kotlin EnumEntries built once from values(), in
 * declaration order.
 */
package com.fentalix.app.ui.web;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Action {
    REFRESH,
    BACK,
    FORWARD,
    REPORT;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
