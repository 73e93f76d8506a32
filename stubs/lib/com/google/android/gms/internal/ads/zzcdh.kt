// Stand-in for the Google Mobile Ads SDK's ad-load failure listener (ad services are not rebuilt): hears the error code.
package com.google.android.gms.internal.ads

import android.os.RemoteException

interface zzcdh {
    @Throws(RemoteException::class)
    fun zzf(errorCode: Int)
}
