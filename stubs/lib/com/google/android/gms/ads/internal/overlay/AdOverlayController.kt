// Stand-in for the Google Mobile Ads SDK's overlay controller (ad services are not rebuilt): no overlay is ever shown, so closing it
// has nothing to do.
package com.google.android.gms.ads.internal.overlay

class AdOverlayController {
    fun E() {
    }
}
