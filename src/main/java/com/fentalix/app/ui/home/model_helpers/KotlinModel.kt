/*
 * Base Epoxy model whose subclasses reach their views through delegated properties: bind(view)
 * stores the view and then calls the subclass's bind(), where those properties look up their views
 * by ID on every read. Once unbind clears the view, reading them throws.
 */
package com.fentalix.app.ui.home.model_helpers

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.airbnb.epoxy.EpoxyModel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class KotlinModel(@LayoutRes private val layoutRes: Int) : EpoxyModel<View>() {
    abstract fun bind()

    override fun getDefaultLayout() = layoutRes

    private var view: View? = null

    fun <V : View> bind(@IdRes res: Int) = object : ReadOnlyProperty<KotlinModel, V> {
        override fun getValue(thisRef: KotlinModel, property: KProperty<*>): V =
                view?.findViewById(res) ?: error("View ID $res for '${property.name}' not found.") as V
    }

    override fun bind(view: View) {
        this.view = view
        bind()
    }

    override fun unbind(view: View) {
        this.view = null
    }
}
