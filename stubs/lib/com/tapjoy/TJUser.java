// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the user settings. Its members
// are called only by the SDK's own code, which the stand-in does not have: they do nothing.
package com.tapjoy;

public final class TJUser {
    private TJUser() {}

    public static void a(TJSetUserIDListener listener) {}

    public static void b(TJSetUserIDListener listener) {}

    public static void c(TJSetUserIDListener listener) {}

    public static void d(TJSetUserIDListener listener) {}

    public static void e(TJSetUserIDListener listener) {}
}
