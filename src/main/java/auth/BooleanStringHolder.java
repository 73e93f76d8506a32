/*
 * Value holder pairing a boolean flag with text, read from a MessageBanner's primary and secondary
 * fields. equals and hashCode both use the flag and the text, each with an extra constant null
 * slot, so equal holders hash alike.
 */
package auth;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.z_2;

import java.util.Arrays;

import app.dispatch4.MessageBanner;

public final class BooleanStringHolder implements e_2 {
    public static final BooleanStringHolder EMPTY;
    public final boolean flag;

    public final String text;

    static {
        MessageBanner banner = new MessageBanner(26, false);
        banner.primary = Boolean.FALSE;
        EMPTY = new BooleanStringHolder(banner);
    }

    public BooleanStringHolder(MessageBanner banner) {
        // primary must hold a Boolean: another type throws ClassCastException, and null throws
        // NullPointerException when unboxed.
        this.flag = (Boolean) banner.primary;
        this.text = (String) banner.secondary;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BooleanStringHolder)) {
            return false;
        }
        BooleanStringHolder other = (BooleanStringHolder) obj;
        if (!z_2.l(null, null) || this.flag != other.flag || !z_2.l(this.text, other.text)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.flag), this.text});
    }
}
