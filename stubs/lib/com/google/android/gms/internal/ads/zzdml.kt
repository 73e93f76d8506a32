// Stand-in for the Google Mobile Ads SDK's signal callback (ad services are not rebuilt): keeps the signals it is given (zza) or
// the error message (zzb).
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.nonagon.signalgeneration.s_2

class zzdml {
    @JvmField
    var signals: s_2? = null

    @JvmField
    var error: String? = null

    fun zza(result: s_2?) {
        signals = result
    }

    fun zzb(message: String?) {
        error = message
    }
}
