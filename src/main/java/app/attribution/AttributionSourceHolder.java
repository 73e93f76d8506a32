/*
 * Holds one Android AttributionSource in a final field so it can be passed around as a single
 * object.
 */
package app.attribution;

import android.content.AttributionSource;

public final class AttributionSourceHolder {

    public final AttributionSource source;

    public AttributionSourceHolder(AttributionSource source) {
        this.source = source;
    }

}
