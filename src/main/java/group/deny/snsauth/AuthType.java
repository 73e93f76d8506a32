/*
 * The four social sign-in providers. getEntries returns them in declaration order, from Google to
 * Twitter.
 */
package group.deny.snsauth;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthType {
    AUTH_TYPE_GOOGLE,
    AUTH_TYPE_FACEBOOK,
    AUTH_TYPE_LINE,
    AUTH_TYPE_TWITTER;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<AuthType> getEntries() {
        return $ENTRIES;
    }
}
