// Stand-in for the Tapjoy offerwall SDK (com.tapjoy), which no registry serves; ads are not rebuilt: the SDK's resource ids that
// the app uses. As in a merged build, they are the app's resources of the same name.
package com.tapjoy.sdk;

public final class R {
    public static final class string {
        public static final int ok = com.fentalix.app.R.string.ok;
        public static final int cancel = com.fentalix.app.R.string.cancel;
        public static final int failed_to_load = com.fentalix.app.R.string.failed_to_load;
    }
}
