package inflater

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.fentalix.app.ui.library.LibraryController
import style.ViewStyler

/**
 * Inflater factory of the main screen. A view whose tag name has a styler in [registry] is created
 * here as the framework widget of that name (so the registry finds it again by class name) and is
 * handed to its [TextViewHandler]; every other view is left to AppCompat's factory, which this one
 * replaces on the inflater.
 */
class MultiFactory(val registry: LibraryController) : LayoutInflater.Factory2 {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        @Suppress("UNCHECKED_CAST")
        val styler = (registry.target as Map<String, ViewStyler>)[name]
        if (styler == null) {
            return findActivity(context)?.delegate?.createView(parent, name, context, attrs)
        }
        val view = Class.forName("android.widget.$name")
            .getConstructor(Context::class.java, AttributeSet::class.java)
            .newInstance(context, attrs) as View
        (styler as? TextViewHandler)?.onViewCreated(view, context, attrs)
        return view
    }

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(null, name, context, attrs)

    private fun findActivity(context: Context): AppCompatActivity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is AppCompatActivity) return current
            current = current.baseContext
        }
        return null
    }
}
