// Stand-in for the Google Mobile Ads SDK's load-error receiver (ad services are not rebuilt).
package com.google.android.gms.internal.ads

interface zzcgo {
    fun zzd(zzaub: zzaub)
}
