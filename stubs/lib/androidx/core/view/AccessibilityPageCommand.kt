// Stand-in: an accessibility page command under its shrunk name (the served core 1.9 has no such interface): b performs it on
// the view and says whether it was handled.
package androidx.core.view

import android.view.View

interface AccessibilityPageCommand {
    fun b(view: View): Boolean
}
