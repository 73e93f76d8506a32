/*
 * Shares one scheduler, created at class load, that posts work to the main looper using
 * synchronous messages.
 */
package scheduler;

import android.os.Handler;
import android.os.Looper;

public abstract class AndroidSchedulers {
    public static final HandlerScheduler MAIN_THREAD = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
}
