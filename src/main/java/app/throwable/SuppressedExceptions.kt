/*
 * Looks up Throwable's public addSuppressed(Throwable) and getSuppressed methods by reflection
 * once, when the companion loads, leaving each null when no match exists.
 */
package app.throwable

import java.lang.reflect.Method

abstract class SuppressedExceptions {
    companion object {
        // Reflective lookups of the suppressed-exception API, null when the runtime lacks it
        @JvmField
        val addSuppressedMethod: Method?
        private val getSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods
            addSuppressedMethod = methods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
