// Stand-in for the Google Mobile Ads SDK's debug-logging updater (com.google.android.gms.ads.internal.overlay): the ads SDK is not rebuilt, so there is nothing to update and the returned future is already done.
package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public final class AdDebugLoggingUpdater {
    public AdDebugLoggingUpdater(Context context) {}

    public Future<Boolean> zzb() {
        return CompletableFuture.completedFuture(Boolean.FALSE);
    }
}
