// Stand-in for androidx.core's auto-scroll state (AutoScrollHelper and its ClampedScroller, private in the served core 1.9) as
// the list auto-scroll step reads it: the target view [c] and list [q], the scroller [a], whether it animates [o], needs a
// reset [m] or a cancel event [n]; e says whether scrolling should go on.
package androidx.core.widget

import android.view.View
import android.widget.ListView

abstract class AutoScrollState(@JvmField val c: View, @JvmField val q: ListView) {
    @JvmField
    val a = ClampedScroller()

    @JvmField
    var o = false

    @JvmField
    var m = false

    @JvmField
    var n = false

    abstract fun e(): Boolean

    /**
     * Start time [e], time of the last delta [f], stop time [g] (-1 while running), value at the stop [h], ramp-down [i] and
     * ramp-up [rampUp] in ms, target velocity [d] in px per ms.
     */
    class ClampedScroller {
        @JvmField var e = Long.MIN_VALUE
        @JvmField var f = 0L
        @JvmField var g = -1L
        @JvmField var h = 0f
        @JvmField var i = 500
        @JvmField var d = 0f
        @JvmField var rampUp = 500

        /** The ramp value at [time]: up to 0.5 over the ramp-up, then down from the stop value over the ramp-down. */
        fun a(time: Long): Float {
            if (time < e) {
                return 0f
            }
            if (g < 0 || time < g) {
                return 0.5f * ((time - e) / rampUp.toFloat()).coerceIn(0f, 1f)
            }
            return (1 - h) + h * ((time - g) / i.toFloat()).coerceIn(0f, 1f)
        }
    }
}
