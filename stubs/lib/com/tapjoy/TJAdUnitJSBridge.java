// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the ad unit's JavaScript
// bridge. Its member is called only by the SDK's own code: nothing is sent.
package com.tapjoy;

public class TJAdUnitJSBridge {
    public boolean a(String method, boolean value) {
        return false;
    }
}
