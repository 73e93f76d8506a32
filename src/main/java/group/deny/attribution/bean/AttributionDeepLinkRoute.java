/*
 * Pairs each attributed work type with the two path segments of its deep-link route. DRAMA gives
 * work type "drama" with path video/player, and NOVEL gives "novel" with path novel/read.
 */
package group.deny.attribution.bean;

import app.deeplink.DeepLinkRouteKt;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttributionDeepLinkRoute {
    DRAMA("drama", "video", "player"),
    NOVEL("novel", "novel", "read");
    public static final DeepLinkRouteKt Companion = new DeepLinkRouteKt();
    private final String firstPathSegment;
    private final String secondPathSegment;
    private final String workType;
    /**
     * Built once from values(), so getEntries returns the constants in declaration order, DRAMA
     * then NOVEL.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Arguments arrive as work type first and then the two segments, so reordering the constant
     * arguments would silently swap the path and the type.
     */
    AttributionDeepLinkRoute(String workType, String firstPathSegment, String secondPathSegment) {
        this.workType = workType;
        this.firstPathSegment = firstPathSegment;
        this.secondPathSegment = secondPathSegment;
    }

    public final String getFirstPathSegment() {
        return this.firstPathSegment;
    }

    public final String getSecondPathSegment() {
        return this.secondPathSegment;
    }

    public final String getWorkType() {
        return this.workType;
    }

    public static EnumEntries<AttributionDeepLinkRoute> getEntries() {
        return $ENTRIES;
    }
}
