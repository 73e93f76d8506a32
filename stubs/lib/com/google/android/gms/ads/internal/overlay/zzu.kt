// Stand-in for the Google Mobile Ads SDK's ad overlay close-button frame (ad services are not rebuilt): a frame holding its close
// button a; the frame and the button are disabled while the overlay animates.
package com.google.android.gms.ads.internal.overlay

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageButton

class zzu(context: Context) : FrameLayout(context) {
    @JvmField
    val a: ImageButton = ImageButton(context)

    init {
        addView(a)
    }
}
