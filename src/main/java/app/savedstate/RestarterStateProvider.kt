/*
 * Collects class names and, once the constructor registers it under the Restarter key, returns
 * them under "classes_to_restore" each time saveState is called.
 */
package app.savedstate

import android.os.Bundle
import androidx.core.os.bundleOf

class RestarterStateProvider(
    registry: AccountFragment
) : SavedStateProvider {
    /**
     * Because this is a set, adding the same name twice stores it once.
     */
    private val restorableClasses = mutableSetOf<String>()

    init {
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    override fun saveState(): Bundle {
        return bundleOf().apply {
            putStringArrayList(
                "classes_to_restore",
                ArrayList(restorableClasses.toList())
            )
        }
    }

    fun add(className: String) {
        restorableClasses.add(className)
    }
}
