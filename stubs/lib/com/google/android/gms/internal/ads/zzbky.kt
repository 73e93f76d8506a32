// Stand-in for the Google Mobile Ads SDK's feature flags (ad services are not rebuilt): the content-fetch flag, off.
package com.google.android.gms.internal.ads

class zzbky {
    class Flag(private val value: Any) {
        fun zze(): Any = value
    }

    companion object {
        @JvmField
        val zzb = Flag(false)
    }
}
