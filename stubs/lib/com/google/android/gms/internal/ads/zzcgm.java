// Stand-in for the Google Mobile Ads SDK's future helper (com.google.android.gms.internal.ads): once the future is done, a failure is logged under the given name.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class zzcgm {
    private zzcgm() {}

    public static void zza(Future<?> future, String name, Executor executor) {
        executor.execute(() -> {
            try {
                future.get();
            } catch (Exception e) {
                Log.w("Ads", name + " failed", e);
            }
        });
    }
}
