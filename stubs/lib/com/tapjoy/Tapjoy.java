// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: never connected,
// so a placement never has content.
package com.tapjoy;

import android.app.Activity;

public final class Tapjoy {
    private Tapjoy() {}

    public static void setActivity(Activity activity) {}

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    public static boolean isConnected() {
        return false;
    }

    public static void setUserID(String userId, TJSetUserIDListener listener) {
        if (listener != null) listener.onSetUserIDFailure("not connected");
    }
}
