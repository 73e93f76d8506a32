// Stand-in for the Google Mobile Ads SDK's media view scale-type listener (ad services are not rebuilt): told the scale type a
// native ad's media view is given.
package com.google.android.gms.internal.ads

import android.widget.ImageView

interface zzbmj {
    fun zza(scaleType: ImageView.ScaleType?)
}
