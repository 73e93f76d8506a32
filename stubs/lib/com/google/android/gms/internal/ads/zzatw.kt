// Stand-in for the Google Mobile Ads SDK's load-error listener (ad services are not rebuilt).
package com.google.android.gms.internal.ads

interface zzatw {
    fun zza(zzaub: zzaub)
}
