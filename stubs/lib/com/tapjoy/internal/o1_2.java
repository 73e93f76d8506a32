// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the internal offerwall-discover
// request runner. Called only by the SDK's own code: no request is made.
package com.tapjoy.internal;

import com.tapjoy.TJOfferwallDiscoverRequestListener;

public final class o1_2 {
    public static void a(q2_2 request, TJOfferwallDiscoverRequestListener listener) {}
}
