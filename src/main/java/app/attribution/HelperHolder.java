/*
 * Keeps one process-wide AppHelper. It is created on the first getHelper call, under a lock on the
 * singleton holder, and reused on every later call.
 */
package app.attribution;

import android.content.Context;

import app.util.AppHelper;

public final class HelperHolder {
    public static final HelperHolder INSTANCE = new HelperHolder();

    public AppHelper helper = null;

    /**
     * Lazily creates the shared helper, preferring the application context.
     */
    public static AppHelper getHelper(Context context) {
        HelperHolder holder = INSTANCE;
        synchronized (holder) {
            // Only the first call builds the helper, using that call's application context, or its
            // own context when that is null; contexts from later calls are ignored.
            if (holder.helper == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }

                holder.helper = new AppHelper(context, false);

            }

            return holder.helper;
        }
    }
}
