// Stand-in: a target of androidx.core's system-bar insets monitor (core 1.16; the served core 1.9 has none): it keeps the
// start and end insets it is given and lays itself out again from them.
package q0

import androidx.core.graphics.Insets

interface InsetsTarget {
    var primaryInsets: Insets
    var secondaryInsets: Insets

    fun applyInsets()
}
