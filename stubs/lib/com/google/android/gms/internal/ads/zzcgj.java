// Stand-in for the Google Mobile Ads SDK's executors (com.google.android.gms.internal.ads): zzh runs a task on the calling thread.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class zzcgj {
    public static final Executor zzh = Runnable::run;

    private zzcgj() {}
}
