package util

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat

/** Window helper of the pages with a light toolbar: a white status bar with dark icons. */
object WindowUtils {

    @JvmStatic
    fun setWindow(window: Window?) {
        if (window == null) return
        window.statusBarColor = Color.WHITE
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }
}
