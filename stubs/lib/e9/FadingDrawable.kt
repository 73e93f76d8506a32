// Stand-in for an unidentified library's fading drawable holder (the shrinker's e9.c): k is the drawable whose alpha follows the
// fade, y the fade's current fraction (0 to 1).
package e9

import android.graphics.drawable.Drawable

class FadingDrawable(@JvmField val k: Drawable) {
    @JvmField
    var y = 0f
}
