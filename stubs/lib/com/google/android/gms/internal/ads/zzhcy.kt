// Stand-in for the Google Mobile Ads SDK's future helpers (ad services are not rebuilt): zzc gives a future that failed with
// the error.
package com.google.android.gms.internal.ads

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object zzhcy {
    @JvmStatic
    fun zzc(error: Throwable): ListenableFuture<Any?> = Futures.immediateFailedFuture(error)
}
