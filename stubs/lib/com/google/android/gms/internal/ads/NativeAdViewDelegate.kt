// Stand-in for the Google Mobile Ads SDK's native ad view delegate (ad services are not rebuilt): keeps the media view's scale
// type (zzdC) and media content (zzdE) it is handed, wrapped.
package com.google.android.gms.internal.ads

import com.google.android.gms.dynamic.IObjectWrapper

class NativeAdViewDelegate {
    @JvmField
    var scaleType: IObjectWrapper? = null

    @JvmField
    var mediaContent: IObjectWrapper? = null

    fun zzdC(wrapper: IObjectWrapper?) {
        scaleType = wrapper
    }

    fun zzdE(wrapper: IObjectWrapper?) {
        mediaContent = wrapper
    }
}
