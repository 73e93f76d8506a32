/*
 * Lists the languages used by reader layout together with their language codes, which getValue
 * returns.
 */
package group.deny.reader.graphic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LayoutHelper2$LANG {
    LANG_DEFAULT(""),
    LANG_ZH("zh"),
    LANG_EN("en"),
    LANG_ES("es"),
    LANG_FR("fr"),
    LANG_DE("de"),
    LANG_KO("ko"),
    /**
     * LANG_JP carries the ISO 639-1 code "ja", not "jp". Lookups by code must therefore compare
     * getValue() rather than derive a code from the constant name.
     */
    LANG_JP("ja"),
    LANG_RU("ru"),
    LANG_ID("id"),
    LANG_PT("pt"),
    LANG_TH("th");
    
    private final String value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    LayoutHelper2$LANG(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    public static EnumEntries<LayoutHelper2$LANG> getEntries() {
        return $ENTRIES;
    }
}
