/*
 * Sets up edge-to-edge system bars for an activity. A styling object is picked by API level and
 * cached in styleImpl. A v_2 runnable with flag 0 applies both bar styles, and a hidden child
 * carrying that runnable is added to the decor view unless a child already has an f0 tag. The
 * runnable then runs at once, and impl.a is called on the window last.
 */
package androidx.activity

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity

object EdgeToEdge {
    private val DefaultNavigationBarColor = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
    private val DefaultNavigationBarContrastColor = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

    // Styling implementation chosen by API level on first use.
    @JvmField
    var styleImpl: f0? = null

    @JvmStatic
    fun enableEdgeToEdge(
        activity: AppCompatActivity,
        statusBarStyle: w0,
        navigationBarStyle: w0
    ) {
        val view = activity.window.decorView

        // Once styleImpl is set, every later call reuses it, even one coming from a different
        // activity.
        val impl = styleImpl ?: when {
            Build.VERSION.SDK_INT >= 35 -> e0_2()
            Build.VERSION.SDK_INT >= 30 -> d0_2()
            Build.VERSION.SDK_INT >= 29 -> c0_2()
            Build.VERSION.SDK_INT >= 28 -> a0_2()
            Build.VERSION.SDK_INT >= 26 -> y_2()
            else -> x_2()
        }.also { styleImpl = it }
        val callback = v_2(impl, statusBarStyle, navigationBarStyle, activity, view, 0)

        // Adds a hidden marker view that holds the style implementation, unless one is already attached.
        val group = view as ViewGroup
        // A marker is added only when the scan passes the last child without finding an f0 tag, so
        // repeated calls add at most one marker.
        var i = 0
        while (true) {
            if (i >= group.childCount) {
                val marker: View = `EdgeToEdge$enableEdgeToEdge$1$2`(callback, group.context)
                marker.tag = impl
                marker.visibility = View.GONE
                marker.setWillNotDraw(true)
                group.addView(marker)
                break
            }
            val child = group.getChildAt(i) ?: throw IndexOutOfBoundsException()
            i++
            if (child.tag is f0) {
                break
            }
        }

        callback.run()

        impl.a(activity.window)
    }
}
