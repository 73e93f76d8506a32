// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: an internal setting. Called only
// by the SDK's own code: it is not kept.
package com.tapjoy.internal;

public final class BooleanSetting {
    public static void setValue(boolean value) {}
}
