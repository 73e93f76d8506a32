/*
 * Enumerates the attribution sources. Each source has a short type tag (AF, HUNTMOBI, SELF or
 * UNKNOWN) and a human-readable description.
 */
package group.deny.attribution.bean;

import app.deeplink.AttributionTypes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttributionType {
    AF("AF", "AppsFlyer 归因"),
    HUNTMOBI("HUNTMOBI", "Huntmobi 归因"),
    SELF_ATTRIBUTION("SELF", "自归因"),
    UNKNOWN("UNKNOWN", "未知归因类型");
    
    public static final AttributionTypes Companion = new AttributionTypes();
    private final String description;
    private final String type;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * SELF_ATTRIBUTION's tag is "SELF", not its constant name, so matching an incoming tag must
     * compare getType() rather than name().
     */
    AttributionType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getType() {
        return this.type;
    }

    public static EnumEntries<AttributionType> getEntries() {
        return $ENTRIES;
    }
}
