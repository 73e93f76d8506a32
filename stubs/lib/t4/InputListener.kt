// Stand-in for Facebook's metadata view observer (MetadataViewObserver, internal to the served Facebook SDK): the edit texts
// whose input it watches.
package t4

import android.widget.EditText
import java.util.Collections
import java.util.WeakHashMap

class InputListener {
    private val watched: MutableSet<EditText> = Collections.newSetFromMap(WeakHashMap())

    fun attach(view: EditText) {
        watched.add(view)
    }
}
