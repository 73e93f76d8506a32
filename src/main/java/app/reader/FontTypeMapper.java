/*
 * Fills, once in a static initializer, a table indexed by TextFontType ordinal: LATO holds 1,
 * LIBRE holds 2, and every other constant holds 0.
 */
package app.reader;

import com.fentalix.app.ui.reader.TextFontType;

// Ordinal table used by switches over TextFontType
public abstract class FontTypeMapper {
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
