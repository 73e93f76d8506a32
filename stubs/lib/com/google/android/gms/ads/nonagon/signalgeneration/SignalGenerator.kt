// Stand-in for the Google Mobile Ads SDK's signal generator (ad services are not rebuilt): its context [b]; U asks for the
// signals of an ad format, and the step it gives yields none.
package com.google.android.gms.ads.nonagon.signalgeneration

import android.content.Context
import android.os.Bundle
import com.google.android.gms.internal.ads.zzhcf
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class SignalGenerator(@JvmField val b: Context?) {
    @Suppress("UNUSED_PARAMETER")
    fun U(context: Context?, requestId: String?, adFormat: String, adUnitId: String?, query: String?, extras: Bundle): zzhcf =
        object : zzhcf {
            override fun zza(): ListenableFuture<Any?> = Futures.immediateFuture(null)
        }
}
