// Stand-in: androidx.core's system-bar insets monitor under its shrunk name (added in core 1.16; the served core 1.9 has no
// androidx.core.view.insets): the targets told of insets changes and the last start and end insets they were given.
package androidx.core.view.insets

import androidx.core.graphics.Insets

class SystemBarInsetsMonitor {
    @JvmField
    val b = ArrayList<Any>()

    @JvmField
    var c: Insets = Insets.NONE

    @JvmField
    var d: Insets = Insets.NONE
}
