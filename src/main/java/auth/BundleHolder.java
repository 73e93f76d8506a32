/*
 * Wraps a Bundle so that two holders compare by contents: the same size, the same keys, and each
 * value matched through z_2.l. The hash uses only the key set, which stays consistent with equals
 * because equal holders always have equal key sets.
 */
package auth;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.z_2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;

public final class BundleHolder implements e_2 {
    public static final BundleHolder EMPTY = new BundleHolder(new Bundle());
    public final Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public final boolean equals(Object obj) {
        boolean allEqual = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BundleHolder)) {
            return false;
        }
        Bundle otherBundle = ((BundleHolder) obj).bundle;
        Bundle ownBundle = this.bundle;
        // Two null bundles count as equal; one null bundle against a non-null one does not.
        if (ownBundle != null && otherBundle != null) {
            if (ownBundle.size() != otherBundle.size()) {
                return false;
            }
            Set<String> keySet = ownBundle.keySet();
            // Equal sizes plus containment mean the key sets are identical, so checking values
            // over this side's keys covers both bundles.
            if (!keySet.containsAll(otherBundle.keySet())) {
                return false;
            }
            Iterator keys = keySet.iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                if (!z_2.l(ownBundle.get(key), otherBundle.get(key))) {
                    allEqual = false;
                    break;
                }
            }
            return allEqual;
        } else if (ownBundle == otherBundle) {
            return true;
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // For example, {a=1} and {a=2} share a hash but fail equals at the value check.
        return Arrays.hashCode(new Object[]{this.bundle == null ? null : this.bundle.keySet()});
    }
}
