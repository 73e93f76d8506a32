// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the SDK's content cache. Its
// member is called only by the SDK's own code: the cache stays empty.
package com.tapjoy;

public class TapjoyCache {
    public static void a(TapjoyCache cache) {}
}
