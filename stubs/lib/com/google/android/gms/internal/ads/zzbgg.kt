// Stand-in for the Google Mobile Ads SDK's content fetcher (ad services are not rebuilt): starting it fetches nothing.
package com.google.android.gms.internal.ads

class zzbgg {
    fun zza() {
    }
}
