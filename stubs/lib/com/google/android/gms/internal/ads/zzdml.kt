// Stand-in for the Google Mobile Ads SDK's signal callback (ad services are not rebuilt): keeps the signals it is given (zza) or
// the error message (zzb).
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.nonagon.signalgeneration.GeneratedSignals

class zzdml {
    @JvmField
    var signals: GeneratedSignals? = null

    @JvmField
    var error: String? = null

    fun zza(result: GeneratedSignals?) {
        signals = result
    }

    fun zzb(message: String?) {
        error = message
    }
}
