/*
 * Runnable that calls one of two methods on a shared TapjoyConnectCore, chosen by the kind fixed
 * at construction: kind 0 calls c, and any other kind calls b.
 */
package app.platform.callbacks;

import com.tapjoy.TapjoyConnectCore;

public final class ConnectCoreRunnable implements Runnable {

    public final TapjoyConnectCore core;
    public final int kind;

    public ConnectCoreRunnable(TapjoyConnectCore core, int kind) {
        this.kind = kind;
        this.core = core;
    }

    @Override()
    public final void run() {
        switch (kind) {
            case 0:
                core.c();
                break;
            default:
                core.b();
                break;
        }
    }
}
