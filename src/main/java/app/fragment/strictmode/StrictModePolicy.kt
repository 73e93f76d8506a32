/*
 * Pairs the enabled strict-mode flags with violationsByFragment, a mutable copy of the given map
 * from fragment class name to exempted violation classes; EMPTY has neither.
 */
package app.fragment.strictmode

import androidx.fragment.app.strictmode.FragmentStrictMode.Flag
import androidx.fragment.app.strictmode.Violation

class StrictModePolicy(
    val flags: Set<Flag>,
    values: Map<String, Set<Class<out Violation>?>>
) {
    val violationsByFragment = mutableMapOf<String, Set<Class<out Violation>?>?>()

    init {
        violationsByFragment.putAll(values)
    }

    companion object {
        @JvmField
        val EMPTY = StrictModePolicy(emptySet(), emptyMap())
    }
}
