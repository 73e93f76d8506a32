package adview

import android.content.Context
import android.widget.FrameLayout

/**
 * The base of the app's lazily filled ad containers: a plain frame that holds the ad view once
 * it is built.
 */
open class BaseAdView2(context: Context) : FrameLayout(context)
