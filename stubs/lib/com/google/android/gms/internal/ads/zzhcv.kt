// Stand-in for the Google Mobile Ads SDK's future callback (ad services are not rebuilt): zzb gets the value, zza the error.
package com.google.android.gms.internal.ads

interface zzhcv {
    fun zzb(o: Any?)

    fun zza(error: Throwable)
}
