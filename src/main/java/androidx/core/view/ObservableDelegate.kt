package androidx.core.view

import kotlin.reflect.KProperty

/**
 * The app's own observable property delegate (not an androidx class): it holds one value of any
 * type, and after each set calls g with the old and the new value. variant names the subclass.
 */
abstract class ObservableDelegate(private var value: Any?, @JvmField val variant: Int) {

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = value as T

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, newValue: T) {
        val oldValue = value
        value = newValue
        g(oldValue, newValue, property)
    }

    abstract fun g(oldValue: Any?, newValue: Any?, property: KProperty<*>)
}
