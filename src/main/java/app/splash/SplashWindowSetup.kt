/*
 * Sets up the splash activity's window. j reads the activity theme into a TypedValue through p,
 * and below Android 13 it also attaches hierarchyListener to the decor view.
 */
package app.splash

import android.os.Build
import android.util.TypedValue
import android.view.ViewGroup
import com.fentalix.app.ui.splash.SplashActivity

/**
 * Handles API differences for splash-screen window configuration across Android versions.
 */
class SplashWindowSetup(activity: SplashActivity) : ei.b_2(activity) {

    val hierarchyListener = c0.d_2(this, activity)

    override fun j() {
        val activity = this.a as SplashActivity
        val theme = activity.theme
        val typedValue = TypedValue()
        p(theme, typedValue)

        // On Android 13 and later, no hierarchy listener is registered.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val viewGroup = activity.window.decorView as ViewGroup
            viewGroup.setOnHierarchyChangeListener(hierarchyListener)
        }
    }

}
