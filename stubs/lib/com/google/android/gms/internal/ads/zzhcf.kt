// Stand-in for the Google Mobile Ads SDK's future step (ad services are not rebuilt): zza starts the step and gives its future.
package com.google.android.gms.internal.ads

import com.google.common.util.concurrent.ListenableFuture

interface zzhcf {
    fun zza(): ListenableFuture<Any?>
}
