/*
 * Four highlight modes, each storing an int code from 0 to 3 that equals its declaration position
 * and is read back through getCode.
 */
package com.fentalix.app.ui.settings.email.view;

import highlight.HighlightTypeCompanion;

public enum HighlightType {
    ALL_FIELDS(0),
    CURRENT_FIELD(1),
    COMPLETED_FIELDS(2),
    NO_FIELDS(3);

    public static final HighlightTypeCompanion Companion = new HighlightTypeCompanion();
    private final int code;

    HighlightType(int code) {
        this.code = code;
    }

    public final int getCode() {
        return code;
    }
}
