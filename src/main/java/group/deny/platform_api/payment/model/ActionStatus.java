/*
 * Outcomes a payment action can report: success, not logged in, not supported, product already
 * owned, user cancel, or unknown error.
 */
package group.deny.platform_api.payment.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ActionStatus {
    SUCCESS,
    NOT_LOGIN,
    NOT_SUPPORTED,
    PRODUCT_OWNED,
    USER_CANCEL,
    UNKNOWN_ERROR;
    
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ActionStatus> getEntries() {
        return $ENTRIES;
    }
}
