// Stand-in for the Google Mobile Ads SDK's ad overlay (ad services are not rebuilt): the activity it shows in, and whether closing
// the overlay finishes that activity.
package com.google.android.gms.ads.internal.overlay

import android.app.Activity

class AdOverlayState(@JvmField val b: Activity, @JvmField var g: Boolean)
