// Stand-in for the Google Mobile Ads SDK's media-content listener (ad services are not rebuilt): zza is told a native ad's media
// content.
package com.google.android.gms.internal.ads

import com.google.android.gms.ads.MediaContent

interface zzbmh {
    fun zza(content: MediaContent?)
}
