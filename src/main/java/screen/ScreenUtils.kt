package screen

import android.content.res.Resources

object ScreenUtils {
    /** The system status bar height in pixels, 0 where the system names none. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }
}
