/*
 * Lists the attribution states, each with a numeric code and a message. toString builds a readable
 * form from both fields through a shared string helper.
 */
package group.deny.attribution.bean;

import com.google.android.gms.internal.ads.StringNumberHelpers;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttributionStatus {
    FAILED(-1, "归因失败"),
    PENDING(0, "待归因"),
    ATTRIBUTED_NO_AD_INFO(1, "已归因无广告信息"),
    ATTRIBUTED_WITH_AD_INFO(2, "已归因有广告信息");
    
    /**
     * The codes run from -1 to 2 and are not ordinals: FAILED has ordinal 0 but code -1. Anything
     * stored or compared should therefore use getCode, not ordinal().
     */
    private final int code;
    private final String msg;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    AttributionStatus(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public static EnumEntries<AttributionStatus> getEntries() {
        return $ENTRIES;
    }

    @Override
    public String toString() {
        // The helper is given the code together with the surrounding literal pieces and the
        // message, so the output shows both fields.
        return StringNumberHelpers.concatIntAndText(this.code, "AttributionStatus(code=", ", msg='", this.msg, "')");
    }
}
