/*
 * Builds, once in a static initializer, an ordinal-indexed table for TextFontType: LATO holds 1,
 * LIBRE holds 2, and all others stay 0.
 */
package app.reader;

import com.fentalix.app.ui.reader.TextFontType;

// Ordinal table used by switches over TextFontType
public abstract class FontTypeMapping {
    public static final int[] $SwitchMap$com$fentalix$app$ui$reader$TextFontType;

    static {
        int[] ordinals = new int[TextFontType.values().length];
        try {
            ordinals[TextFontType.LATO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[TextFontType.LIBRE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fentalix$app$ui$reader$TextFontType = ordinals;
    }
}
