// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the SDK's connection core.
// Its members are called only by the SDK's own code, which the stand-in does not have: they do nothing.
package com.tapjoy;

public class TapjoyConnectCore {
    public void a(String value) {}

    public void a(int code, String value) {}

    public void b() {}

    public void c() {}
}
