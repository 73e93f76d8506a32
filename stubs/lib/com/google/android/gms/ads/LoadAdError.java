// Stand-in for the Google Mobile Ads SDK's load error (com.google.android.gms.ads): no served version has the APIs the app calls, and ad services are not rebuilt. Every load
// ends with this error: no ad is ever served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    static final int ERROR_CODE_NO_FILL = 3;

    private LoadAdError() {
        super(ERROR_CODE_NO_FILL, "No ad: the ad service is not available");
    }

    public static LoadAdError noFill() {
        return new LoadAdError();
    }

    /** Reports the failed load on the main thread, after the caller's load call returns, as the SDK does. */
    public static void postFailure(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
