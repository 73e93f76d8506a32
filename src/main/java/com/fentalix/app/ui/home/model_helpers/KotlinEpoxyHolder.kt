/*
 * Lets Epoxy holder subclasses declare view fields by delegation: bindView stores the item view,
 * and each property made with bind looks up its view by ID on first read and caches it. Reading
 * such a property before bindView throws, because view is still uninitialized.
 */
package com.fentalix.app.ui.home.model_helpers

import android.view.View
import androidx.annotation.IdRes
import com.airbnb.epoxy.EpoxyHolder
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class KotlinEpoxyHolder : EpoxyHolder() {
    private lateinit var view: View

    fun <V : View> bind(@IdRes res: Int): ReadOnlyProperty<KotlinEpoxyHolder, V> {
        return Lazy { holder: KotlinEpoxyHolder, prop: KProperty<*> ->
            holder.view.findViewById<View>(res)
                    ?: error("View ID $res for '${prop.name}' not found.") as V
        }
    }

    override fun bindView(itemView: View) {
        view = itemView;
    }


    class Lazy<V>(private val initializer: (KotlinEpoxyHolder, KProperty<*>) -> Any?) :
            kotlin.properties.ReadOnlyProperty<KotlinEpoxyHolder, V> {
        /**
         * The EMPTY sentinel separates "not yet looked up" from a stored null result.
         */
        private var value: Any? = EMPTY

        override fun getValue(thisRef: KotlinEpoxyHolder, property: KProperty<*>): V {
            if (value == EMPTY) {
                value = initializer(thisRef, property)
            }
            return value as V
        }

        object EMPTY
    }
}
