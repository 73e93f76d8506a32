/*
 * Classifies purchasable products as consumable, non-consumable or subscription, each carrying an
 * integer value.
 */
package group.deny.platform_api.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SkuType {
    CONSUMABLE(0),
    NONCONSUMABLE(1),
    SUBSCRIPTION(2);
    
    /**
     * Values 0, 1 and 2 equal the ordinals today, but they are stored separately so they stay
     * fixed if the constants are reordered.
     */
    private final int value;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SkuType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static EnumEntries<SkuType> getEntries() {
        return $ENTRIES;
    }
}
