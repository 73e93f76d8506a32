/*
 * Reads the advertising id on a worker thread and reports one of three outcomes to the splash
 * dispatcher: reset when ad tracking is limited, save with the id otherwise, or clear when the
 * lookup throws. Each outcome first checks SplashAdStarter.finished and, only while it is unset,
 * removes the pending timeout task from the main handler before calling the dispatcher.
 */
package app.splash2;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import com.fentalix.app.ui.splash.SplashDispatcher;

import java.io.IOException;

public final class AdIdFetcher implements Runnable {

    public final Context context;
    public final SplashDispatcher callback;

    public AdIdFetcher(Context context, SplashDispatcher callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SplashDispatcher cb = callback;
        try {
            // This call blocks, which is why it runs on its own thread rather than on the main
            // looper.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info.isLimitAdTrackingEnabled()) {
                if (!SplashAdStarter.finished) {
                    SplashAdStarter.mainHandler.removeCallbacks(SplashAdStarter.timeoutTask);
                    cb.resetGoogleAdsId();
                }
            } else {
                String id = info.getId();
                if (!SplashAdStarter.finished) {
                    SplashAdStarter.mainHandler.removeCallbacks(SplashAdStarter.timeoutTask);
                    cb.saveGoogleAdsId(id);
                }
            }
        } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Only these three checked failures are caught; any other exception leaves run without
            // reaching a dispatcher callback.
            e.printStackTrace();

            if (!SplashAdStarter.finished) {
                SplashAdStarter.mainHandler.removeCallbacks(SplashAdStarter.timeoutTask);
                cb.clearGoogleAdsId();
            }
        }
    }
}
