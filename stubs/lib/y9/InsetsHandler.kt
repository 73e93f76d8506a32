// Stand-in: a window-insets listener under its shrunk name (internal to the served material library): l gets the view's insets
// and gives the ones to pass on.
package y9

import android.view.View
import androidx.core.view.WindowInsetsCompat

interface InsetsHandler {
    fun l(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
