// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the internal offerwall-discover
// request runner. Called only by the SDK's own code: no request is made.
package com.tapjoy.internal;

import com.tapjoy.TJOfferwallDiscoverRequestListener;

public final class OfferwallDiscoverRunner {
    public static void runRequest(OfferwallDiscoverRequest request, TJOfferwallDiscoverRequestListener listener) {}
}
