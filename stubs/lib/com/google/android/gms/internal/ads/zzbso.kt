// Stand-in for the Google Mobile Ads SDK's native-ad loaded listener (ad services are not rebuilt): hears the loaded ads.
package com.google.android.gms.internal.ads

import android.os.RemoteException

interface zzbso {
    @Throws(RemoteException::class)
    fun zza(ads: List<Any?>)
}
