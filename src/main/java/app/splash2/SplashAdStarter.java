/*
 * Starts the advertising-id lookup for the splash screen: it stores the dispatcher, checks Google
 * Play services availability, and either clears the id at once or launches an AdIdFetcher thread
 * alongside a delayed timeout task on the main handler. The static finished flag, handler and
 * timeout task are shared with AdIdFetcher, which cancels the timeout when its result arrives
 * first.
 */
package app.splash2;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.measurement.internal.u_2;

import app.availability.AvailabilityChecker;
import app.availability.AvailabilityCheckerBase;

import com.fentalix.app.ui.splash.SplashDispatcher;

public abstract class SplashAdStarter {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static SplashDispatcher listener = null;
    public static boolean finished = false;
    public static final u_2 timeoutTask = new u_2(5);

    public static void start2(Application application, SplashDispatcher splashDispatcher) {
        listener = splashDispatcher;
        AvailabilityCheckerBase checker = AvailabilityChecker.INSTANCE;
        if (checker.check(application, AvailabilityCheckerBase.REQUIRED_VERSION) != ConnectionResult.SUCCESS) {
            new Exception("Google Play 服务不可用");
            splashDispatcher.clearGoogleAdsId();
        } else {
            // Fetch the advertising id off the main thread; timeoutTask fires if it takes longer than 5 s
            new Thread(new AdIdFetcher(application, splashDispatcher)).start();
            mainHandler.postDelayed(timeoutTask, 5000L);
        }
    }
}
